/*
 * One shared hub for String events, created on the first getInstance call.
 */
package minerix.com.ebat.service.firmware;

public class StringNotifier extends ListenerHub<String> {

    private static StringNotifier instance;

    private StringNotifier(){}

    public static StringNotifier getInstance(){
        if(instance==null){
            instance=new StringNotifier();
        }
        return instance;
    }
}
