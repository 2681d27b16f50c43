package minerix.com.ebat.bean;

/**
 * <p/>
 * 分享的传递数据
 */
public class ShareDataBean {
}
