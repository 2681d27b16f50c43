package minerix.com.ebat.callback;

/**
 * 公共标志接口
 */
public interface Marker {

}
