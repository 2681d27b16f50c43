/*
 * Holds one diagnostic reading: its raw bytes, the value decoded from them, an allowed min–max
 * range, a unit and three explanatory texts. setByteValue is the entry point for live data. When
 * the bytes are non-null and not all -1 (0xFF), it marks the item supported and decodes c_value
 * through CarDataDecoder using c_arithmeticType, so the arithmetic type must be set before the
 * bytes. isC_abnomal then compares the numeric value with the range. getContent and
 * getRangeContent build spanned display text and colour the value red when it is out of range.
 */
package minerix.com.ebat.bean;

import android.content.Context;
import android.graphics.Color;

import com.blankj.utilcode.util.SpanUtils;

import java.io.Serializable;
import java.util.Arrays;

import minerix.com.ebat.R;
import minerix.com.ebat.interfaces.I_DiagnoseChildExtraDes;
import minerix.com.ebat.interfaces.Tag;
import minerix.com.ebat.utils.CarDataDecoder;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * Description:故障诊断子项
 */
public class OBD151Item implements Tag, I_DiagnoseChildExtraDes, Serializable
{
	private static final long serialVersionUID = 3560500743266680013L;
	/**
	 * OBD151 项id
	 */
	private int c_number = -1;
	/**
	 * 故障诊断数据的小项的最大值
	 */
	private float c_maxvalue;
	/**
	 * 故障诊断数据的小项的最小值
	 */
	private float c_minvalue;
	/**
	 * 是否要显示范围
	 */
	private boolean c_showRange = true;
	/**
	 * 值 当前的值 比如TOS 转速77
	 */
	private Object c_value;

	/**
	 * Exposed only through getIntTypes, which returns a copy so callers cannot change the shared
	 * array.
	 */
	private static final int[] intTypes = new int[]{0, 1, 2};

	private byte[] byteValue;
	/**
	 * 子项的标题
	 */
	private String c_title;
	/**
	 * 子项的单位 如果为空 则没有单位
	 */
	private String c_unit;
	/**
	 * 大类型(代表种类 比如动力系统)
	 */
	private int c_attributeType = -1;
	/**
	 * 子项是否有故障
	 */
	private boolean c_abnomal;
	/**
	 * 简单介绍此项 这是什么？
	 */
	private String c_why;
	/**
	 * 如不管它 对车子有什么影响
	 */
	private String c_how;
	/**
	 * 如该项有异常 如何处理
	 */
	private String c_done;
	/**
	 * 扣分
	 */
	private float c_score;
	/**
	 * 算术类型 决定如何解析数据
	 */
	private int c_arithmeticType;
	/**
	 * 是否支持此项
	 */
	private boolean isSuport = false;

	public OBD151Item(int c_number)
	{
		super();
		this.c_number = c_number;
	}

	public OBD151Item(int c_number, float c_maxvalue, float c_minvalue, float c_value, String c_title, String c_unit, String c_why, String c_how, String c_done)
	{
		super();
		this.c_number = c_number;
		this.c_maxvalue = c_maxvalue;
		this.c_minvalue = c_minvalue;
		this.c_value = c_value;
		this.c_title = c_title;
		this.c_unit = c_unit;
		this.c_why = c_why;
		this.c_how = c_how;
		this.c_done = c_done;
	}

	public OBD151Item(float c_maxvalue, float c_minvalue, float c_value, String c_title, String c_unit, int attributeType, String c_why, String c_how, String c_done)
	{
		super();
		this.c_maxvalue = c_maxvalue;
		this.c_minvalue = c_minvalue;
		this.c_value = c_value;
		this.c_title = c_title;
		this.c_unit = c_unit;
		this.c_attributeType = attributeType;
		this.c_why = c_why;
		this.c_how = c_how;
		this.c_done = c_done;
	}

	public OBD151Item()
	{
	}

	public static int[] getIntTypes()
	{
		return intTypes.clone();
	}

	/**
	 * Null and empty input also give true, because the loop only returns false when it meets a
	 * non-zero byte.
	 */
	public static boolean isAllZero(byte[] data)
	{
		if (data != null)
		for (byte b : data)
			if (b != 0)
				return false;
		return true;
	}

	/**
	 * Treats a reading whose bytes are all -1 (0xFF) as absent; null or empty input also counts as
	 * invalid.
	 */
	private static boolean isInvalid(byte[] data)
	{
		if (data != null)
		for (byte b : data)
			if (b != -1)
				return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "OBD151Item{" + "c_number=" + c_number + ", c_maxvalue=" + c_maxvalue + ", c_minvalue=" + c_minvalue + ", c_showRange=" + c_showRange + ", c_value=" + c_value + ", c_title='" + c_title + '\'' + ", c_unit='" + c_unit + '\'' + ", c_attributeType=" + c_attributeType + ", c_abnomal=" + c_abnomal + ", c_why='" + c_why + '\'' + ", c_how='" + c_how + '\'' + ", c_done='" + c_done + '\'' + ", c_score=" + c_score + ", c_arithmeticType=" + c_arithmeticType + ", isSuport=" + isSuport + ", byteValue=" + Arrays.toString(byteValue) + '}';
	}

	public byte[] getByteValue()
	{
		return byteValue;
	}

	public int getC_arithmeticType()
	{
		return c_arithmeticType;
	}

	public int getC_attributeType()
	{
		return c_attributeType;
	}

	public String getC_done()
	{
		return c_done;
	}

	@Override
	public KeyValueBean<String, String>[] getChildDetail(Context context)
	{
		// Builds the three explanation rows in a fixed order: what the item is (c_why), its impact
		// (c_how), then how to handle it (c_done). Values are null for texts never set.
		return new KeyValueBean[]{new KeyValueBean<>(context.getString(R.string.isWhatDescri), getC_why()), new KeyValueBean<>(context.getString(R.string.isImpactDescri), getC_how()),
				new KeyValueBean<>(context.getString(R.string.isHandleDescri), getC_done())};
	}

	public String getC_how()
	{
		return c_how;
	}

	public float getC_maxvalue()
	{
		return c_maxvalue;
	}

	public float getC_minvalue()
	{
		return c_minvalue;
	}

	public int getC_number()
	{
		return c_number;
	}

	public float getC_score()
	{
		return c_score;
	}

	public String getC_title()
	{
		return c_title;
	}

	public String getC_unit()
	{
		return c_unit;
	}

	/**
	 * 获取当前值 比如转速77
	 */
	public Object getC_value()
	{
		return c_value;
	}

	public String getC_why()
	{
		return c_why;
	}

	@Override
	public CharSequence getContent(Context context)
	{
		String unit = getC_unit();
		SpanUtils spanUtils = new SpanUtils();
		spanUtils.append(context.getString(R.string.nomalValueDescri));
		// Only Float and Integer values get number formatting and red colouring. Any other
		// non-null value is shown through toString, and null adds nothing after the label.
		if (c_value instanceof Float || c_value instanceof Integer)
		{
			float data = 0;
			if (c_value instanceof Float)
				data = (Float) c_value;
			else if (c_value instanceof Integer)
				data = (Integer) c_value;
			// 算术类型8按整数显示
			if (c_arithmeticType==8) {
				// The cast truncates toward zero, so 77.9 shows as 77.
				spanUtils.append((int) data+"");
			}else {
				spanUtils.append(NumberFormatUtils.formatFixedHalfUp(data, 2));
			}

			// SpanUtils styles the most recently appended span, so the value and then the unit
			// each need their own red colouring.
			if (isC_abnomal())
				spanUtils.setForegroundColor(Color.RED);

			if (unit != null)
			{
				spanUtils.append(unit);
				if (isC_abnomal())
					spanUtils.setForegroundColor(Color.RED);
			}
		}
		else
		{
			if (c_value != null)
				spanUtils.append(c_value.toString());
		}
		return spanUtils.create();
	}

	@Override
	public CharSequence getRangeContent(Context context)
	{
		CharSequence charSequence = null;
		// Returns null when range display is off, so callers must handle a missing range line.
		// Otherwise the text is the label, then min and unit, then "~", then max and unit.
		if (c_showRange)
		{
			String unit = getC_unit();
			SpanUtils spanUtils = new SpanUtils();
			spanUtils.append(context.getString(R.string.rangeValueDescri));
			spanUtils.append(NumberFormatUtils.formatDecimal(getC_minvalue(), 3));
			if (unit != null)
				spanUtils.append(unit);
			spanUtils.append("~");
			spanUtils.append(NumberFormatUtils.formatDecimal(getC_maxvalue(), 3));
			if (unit != null)
				spanUtils.append(unit);
			charSequence = spanUtils.create();
		}
		return charSequence;
	}

	@Override
	public CharSequence getTitle(Context context)
	{
		return getC_title();
	}

	/**
	 * 是否有故障
	 */
	@Override
	public boolean isAbnomal()
	{
		return isC_abnomal();
	}

	/**
	 * 此项是否异常
	 */
	public boolean isC_abnomal()
	{
		// Recomputes and stores c_abnomal only when the item is supported and shows a range.
		// Unsupported items, items with range display off and non-numeric values report false. The
		// bounds are inclusive: with min 0 and max 100, a value of 100 is normal and 100.5 is
		// abnormal.
		if (isSuport() && c_showRange)
		{
			c_abnomal = false;
			float data;
			if (c_value instanceof Float)
				data = (Float) c_value;
			else if (c_value instanceof Integer)
				data = (Integer) c_value;
			else
				return false;
			if (data < c_minvalue || data > c_maxvalue)
				c_abnomal = true;
		}
		else
			return false;
		return c_abnomal;
	}

	public boolean isC_showRange()
	{
		return c_showRange;
	}

	/**
	 * 是否支持此项(用来判断是否为有效数据)
	 */
	public boolean isSuport()
	{
		return isSuport;
	}

	public void setByteValue(byte[] byteValue)
	{
		// The raw bytes are stored as given, even when null or all -1. A null array leaves
		// isSuport and c_value unchanged. An all -1 array clears isSuport but keeps the previous
		// c_value.
		this.byteValue = byteValue;
		if (byteValue != null)
		{
			if (!isInvalid(byteValue))
			{
				isSuport = true;
				// Items 39, 40, 55 and 56 decode a single byte from a 4-byte field: index 2 for
				// item 40 and index 3 for the others. With fewer than 4 bytes they stay supported
				// but c_value is not updated. Every other item passes the whole array to the
				// decoder.
				if (c_number == 39 || c_number == 40 || c_number == 55 || c_number == 56)
				{
					if (byteValue.length >= 4)
					{
						if (c_number == 39)
							c_value = CarDataDecoder.decodeValue(c_arithmeticType, byteValue[3]);
						else if (c_number == 40)
							c_value = CarDataDecoder.decodeValue(c_arithmeticType, byteValue[2]);
						else if (c_number == 55)
							c_value = CarDataDecoder.decodeValue(c_arithmeticType, byteValue[3]);
						else if (c_number == 56)
							c_value = CarDataDecoder.decodeValue(c_arithmeticType, byteValue[3]);
					}
				}
				else
					c_value = CarDataDecoder.decodeValue(c_arithmeticType, byteValue);
			}
			else
				isSuport = false;
		}
	}

	public void setC_arithmeticType(int c_arithmeticType)
	{
		this.c_arithmeticType = c_arithmeticType;
	}

	public void setC_attributeType(int c_attributeType)
	{
		this.c_attributeType = c_attributeType;
	}

	public void setC_done(String c_done)
	{
		this.c_done = c_done;
	}

	public void setC_how(String c_how)
	{
		this.c_how = c_how;
	}

	public void setC_maxvalue(float c_maxvalue)
	{
		this.c_maxvalue = c_maxvalue;
	}

	public void setC_minvalue(float c_minvalue)
	{
		this.c_minvalue = c_minvalue;
	}

	public void setC_number(int c_number)
	{
		this.c_number = c_number;
	}

	public void setC_score(float c_score)
	{
		this.c_score = c_score;
	}

	/**
	 * Turning range display off also turns off the fault check in isC_abnomal.
	 */
	public void setC_showRange(boolean c_showRange)
	{
		this.c_showRange = c_showRange;
	}

	public void setC_title(String c_title)
	{
		this.c_title = c_title;
	}

	public void setC_unit(String c_unit)
	{
		this.c_unit = c_unit;
	}

	/**
	 * Stores the value boxed as a Float, so it takes the numeric path in getContent and
	 * isC_abnomal.
	 */
	public void setC_value(float c_value)
	{
		this.c_value = c_value;
	}

	public void setC_why(String c_why)
	{
		this.c_why = c_why;
	}

}
