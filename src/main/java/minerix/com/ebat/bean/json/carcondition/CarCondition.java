/*
 * Holds one page of car-condition results: paging counters and the caller's rank as text, plus the
 * list of CarConditionDetail rows. It has no logic beyond accessors, two constructors and a
 * toString.
 */
package minerix.com.ebat.bean.json.carcondition;

import java.util.List;

public  class CarCondition{
	String page;
	String quantity;
	String total;
	/**
	 * The capitalised name is kept as written; the setter and constructor assign it without
	 * "this." because their parameter myRank differs only in case.
	 */
	String MyRank;
	/**
	 * May be null if never set; toString then prints "data=null".
	 */
	List<CarConditionDetail> data;
	public CarCondition() {
		super();
	}
	public List<CarConditionDetail> getData() {
		return data;
	}
	public String getMyRank() {
		return MyRank;
	}
	public String getPage() {
		return page;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getTotal() {
		return total;
	}
	public void setData(List<CarConditionDetail> data) {
		this.data = data;
	}
	public void setMyRank(String myRank) {
		MyRank = myRank;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	@Override
	public String toString() {
		return "CarCondition{" +
				"page='" + page + '\'' +
				", quantity='" + quantity + '\'' +
				", total='" + total + '\'' +
				", MyRank='" + MyRank + '\'' +
				", data=" + data +
				'}';
	}
	public CarCondition(String page, String quantity, String total,
			String myRank, List<CarConditionDetail> data) {
		super();
		this.page = page;
		this.quantity = quantity;
		this.total = total;
		MyRank = myRank;
		this.data = data;
	}
}
