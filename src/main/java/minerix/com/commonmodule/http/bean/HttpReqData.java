/*
 * Mutable request holder of three strings, a project id, a type and a word, read and set through
 * plain accessors. toString quotes each value, so an unset field shows as 'null' in quotes.
 */
package minerix.com.commonmodule.http.bean;

public class HttpReqData {

    private String projectID;
    private String type;
    private String word;

    public String getProjectID() {
        return projectID;
    }

    public String getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return "HttpReqData{" +
                "projectID='" + projectID + '\'' +
                ", type='" + type + '\'' +
                ", word='" + word + '\'' +
                '}';
    }
}
