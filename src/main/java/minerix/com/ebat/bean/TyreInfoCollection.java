/*
 * A HashMap subtype with a fixed serialVersionUID and no behaviour of its own.
 */
package minerix.com.ebat.bean;

import java.io.Serializable;
import java.util.HashMap;

public class TyreInfoCollection <K,V> extends HashMap<K, V> implements Serializable{
	private static final long serialVersionUID = 7247714666080613254L;

}
