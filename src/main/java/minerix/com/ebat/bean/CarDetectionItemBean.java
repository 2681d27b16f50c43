/*
 * One row of a vehicle detection list, tied to a MenuItem, holding a reading, its unit and a
 * default text. The chained constructors fill missing arguments with index 0, an empty unit and
 * default value, and funId "0". setValue stores the reading and, for numeric values under specific
 * funIds, checks it against a range. It sets isException and a low or high description resource,
 * then picks the orange or grey colour the view reads through getTextColor.
 */
package minerix.com.ebat.bean;

import android.graphics.Color;
import android.view.MenuItem;

import minerix.com.ebat.R;

public class CarDetectionItemBean {
	private MenuItem item;
	private String indexStr;// 获取数据编号的标识字符串
	private int index;// 获取数据的编号
	private String value = "";// 数据
	private String unit = "";// 数据单位
	/**
	 * Grey; setValue switches between this and orange.
	 */
	private int textColor = Color.parseColor("#A2A19F");
	private String defaultValue = "";
	private String funId = "";
	/**
	 * String resource id for the low or high message, or -1 when the last checked value was
	 * normal.
	 */
	private int descri=-1;
	private boolean isException=false;

	public CarDetectionItemBean(MenuItem item) {
		this(item, null);
	}

	public CarDetectionItemBean(MenuItem item, String unit) {
		this(item, 0, unit);
	}

	public CarDetectionItemBean(MenuItem item, int index, String unit) {
		this(item, null, index, unit);
	}

	public CarDetectionItemBean(MenuItem item, String defaultValue, int index,
			String unit) {
		// funId "0" matches no range in setValue, so items built through this path are never
		// flagged.
		this(item, index, unit, defaultValue, "0");
	}

	public CarDetectionItemBean(MenuItem item, int index, String unit,
			String defaultValue, String funId) {
		super();
		this.item = item;
		// Setters are used so that a null unit or default value becomes an empty string and
		// indexStr follows index.
		setIndex(index);
		setUnit(unit);
		setDefaultValue(defaultValue);
		this.funId = funId;
	}

	private void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public int getDescri() {
		return descri;
	}

	public String getFunId() {
		return funId;
	}

	public int getIndex() {
		return index;
	}

	public String getIndexStr() {
		return indexStr;
	}

	public MenuItem getItem() {
		return item;
	}

	public int getTextColor() {
		return textColor;
	}

	public String getUnit() {
		return unit;
	}

	public String getValue() {
		return value;
	}

	public boolean isException() {
		return isException;
	}

	public void setDefaultValue(String defaultValue) {
		if (defaultValue != null) {
			this.defaultValue = defaultValue;
		} else {
			this.defaultValue = "";
		}
	}

	public void setIndex(int index) {
		this.index = index;
		// indexStr mirrors index here; setIndexStr can later set it independently.
		indexStr = index + "";
	}

	public void setIndexStr(String indexStr) {
		this.indexStr = indexStr;
	}

	public void setItem(MenuItem item) {
		this.item = item;
	}

	public void setUnit(String unit) {
		if (unit != null) {
			this.unit = unit;
		} else {
			this.unit = "";
		}
	}

	public void setValue(String value) {
		if (value != null) {
			this.value = value;

			// Accepts an optional minus, at least one digit and an optional decimal part: "13.2"
			// and "-4" pass, while ".5", "1e3" and "" do not.
			if (value != null && value.matches("^-?\\d+\\.?\\d*+$")) {
				float val=Float.parseFloat(value);
				// Inclusive ranges by funId: 1 is 12 to 14.5, 4 is 250 to 500, 6 is 60 to 120, 16
				// is 5 to 63.5; 13 must be exactly 0, and 24 and 25 are flagged from 50 up.
				// Example: funId 1 with 11.8 is below 12, so descri becomes the low message and
				// isException true.
				if ("1".equals(funId)) {
					if (val >= 12 && val <= 14.5) {
						isException = false;
					} else {
						if (val < 12) {
							descri = R.string.descri_value_low;
						}else {
							descri = R.string.descri_value_hight;
						}
						isException = true;
					}
				} else if ("4".equals(funId)) {
					if (val >= 250 && val <= 500) {
						isException = false;
					} else {
						if (val < 250) {
							descri = R.string.descri_value_low;
						}else {
							descri = R.string.descri_value_hight;
						}
						isException = true;
					}
				} else if ("6".equals(funId)) {
					if (val >= 60 && val <= 120) {
						isException = false;
					} else {
						if (val < 60) {
							descri = R.string.descri_value_low;
						}else {
							descri = R.string.descri_value_hight;
						}
						isException = true;
					}
				} else if ("13".equals(funId)) {
					// Any non-zero value, negative included, gets the high message.
					if (val==0) {
						isException = false;
					} else {
						descri = R.string.descri_value_hight;
						isException = true;
					}
				}else if ("16".equals(funId)) {
					if (val >= 5 && val <= 63.5) {
						isException = false;
					} else {
						if (val < 5) {
							descri = R.string.descri_value_low;
						}else {
							descri = R.string.descri_value_hight;
						}
						isException = true;
					}
				}else if ("24".equals(funId)) {
					if (val >= 50) {
						descri = R.string.descri_value_hight;
						isException = true;
					} else {
						isException = false;
					}
				}else if ("25".equals(funId)) {
					if (val >= 50) {
						descri = R.string.descri_value_hight;
						isException = true;
					} else {
						isException = false;
					}
				}
			}
			
			// isException is reassigned only in a matching branch, so a non-numeric value or an
			// unmatched funId keeps the previous flag and colour choice.
			if (isException) {
				setTextColor(Color.parseColor("#e95514"));
			}else {
				// Clearing descri here keeps it at -1 whenever the item is not flagged.
				descri = -1;
				setTextColor(Color.parseColor("#A2A19F"));
			}
		} else {
			// A null value only blanks the text; flag, description and colour keep their last
			// state.
			this.value = "";
		}
	}

	@Override
	public String toString() {
		return "CarDetectionItemBean{item=" + item + "}";
	}

}
