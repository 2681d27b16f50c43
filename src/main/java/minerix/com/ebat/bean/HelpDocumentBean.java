package minerix.com.ebat.bean;

/**
 * One help entry: a question title and its answer text.
 */
public class HelpDocumentBean {
    private String title;
    private String details;

    public HelpDocumentBean(String title, String details) {
        this.title = title;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }
}
