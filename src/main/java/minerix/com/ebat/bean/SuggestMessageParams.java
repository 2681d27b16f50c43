/*
 * Carries the ID, type and intro text for a driving suggestion request, all as strings that stay
 * null unless set.
 */
package minerix.com.ebat.bean;

/**
 * <p/>
 * 行车建议参数
 */
public class SuggestMessageParams {
    //行车建议的ID
    private String uai_id;
    //建议信息类型
    private String uai_type;
    private String intro;

    public SuggestMessageParams() {
    }

    public String getIntro() {
        return intro;
    }

    public String getUai_id() {
        return uai_id;
    }

    public String getUai_type() {
        return uai_type;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setUai_id(String uai_id) {
        this.uai_id = uai_id;
    }

    public void setUai_type(String uai_type) {
        this.uai_type = uai_type;
    }

    /**
     * Argument order is ID, type, then intro.
     */
    public SuggestMessageParams(String uai_id, String uai_type, String intro) {

        this.uai_id = uai_id;
        this.uai_type = uai_type;
        this.intro = intro;
    }
}
