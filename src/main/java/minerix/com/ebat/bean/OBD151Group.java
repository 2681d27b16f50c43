/*
 * Groups diagnostic items under one category and exposes them to the DiagnoseGroup interface by
 * child count and position. A category has a type, a title given as a string or a resource id, and
 * an icon id. The group's fault flag is not kept on its own: isAbnomal and isIaAbnoml recompute it
 * from the items on every call. It is true only while at least one non-null item reports itself
 * abnormal.
 */
package minerix.com.ebat.bean;

import android.content.Context;

import java.util.ArrayList;

import minerix.com.ebat.R;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.interfaces.I_DiagnoseChild;
import minerix.com.ebat.interfaces.Tag;
import minerix.com.ebat.validation.ValueChecker;

/**
 * Description:故障诊断分组
 */
public class OBD151Group implements Tag, DiagnoseGroup
{
	/**
	 * 大类型(比如动力系统)
	 */
	private int type = -1;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 标题的资源id
	 */
	private int titleId = -1;
	/**
	 * 图标
	 */
	private int iconId = -1;
	/**
	 * 下面的子项
	 */
	private ArrayList<OBD151Item> obd151Items = new ArrayList<>();
	/**
	 * 代表有故障
	 */
	private boolean iaAbnoml;

	public OBD151Group()
	{
	}

	public OBD151Group(int type)
	{
		this.type = type;
	}

	public OBD151Group(int type, String title, int iconId)
	{
		this.type = type;
		this.title = title;
		this.iconId = iconId;
	}

	public OBD151Group(int type, int titleId, int iconId)
	{
		this.type = type;
		this.titleId = titleId;
		this.iconId = iconId;
	}

	/**
	 * Builds a preset group from parallel title and icon resource arrays indexed by type, so type
	 * 1 takes the second title and the second icon. A type rejected by the bounds check or by
	 * ValueChecker.isValidType gives null, which callers must handle.
	 */
	public static OBD151Group getOBD151Group(int type)
	{
		int[] titleIds = new int[]{R.string.powerSys, R.string.dischargeSys, R.string.fuelOilSys};
		int[] iconIds = new int[]{R.drawable.ic_zhenduan_dongli, R.drawable.ic_zhenduan_paifang, R.drawable.ic_zhenduan_ranyou};
		if (type >= 0 && type <= titleIds.length && ValueChecker.isValidType(type))
			return new OBD151Group(type, titleIds[type], iconIds[type]);
		else
			return null;
	}

	public int getC_attributeType()
	{
		return type;
	}

	/**
	 * 子项的数量
	 */
	@Override
	public int getChildCount()
	{
		if (obd151Items != null)
			return obd151Items.size();
		else
			return 0;
	}

	@Override
	public I_DiagnoseChild getDiagnoseChild(int position)
	{
		if (obd151Items != null)
			return obd151Items.get(position);
		else
			return null;
	}

	@Override
	public int getIconId()
	{
		return iconId;
	}

	public ArrayList<OBD151Item> getObd151Items()
	{
		return obd151Items;
	}

	public String getTitle()
	{
		return title;
	}

	@Override
	public int getTitleId()
	{
		return titleId;
	}

	/**
	 * 总类是否有故障
	 */
	@Override
	public boolean isAbnomal()
	{
		return isIaAbnoml();
	}

	public boolean isIaAbnoml()
	{
		// Reset before scanning, so once every item is back in range the group stops reporting a
		// fault. The loop stops at the first abnormal item.
		iaAbnoml = false;
		if (obd151Items != null)
		{
			for (OBD151Item obd151Item : obd151Items)
			{
				if (obd151Item != null && obd151Item.isC_abnomal())
				{
					iaAbnoml = true;
					break;
				}
			}
		}
		return iaAbnoml;
	}

	public void setC_attributeType(int type)
	{
		this.type = type;
	}

	public void setIconId(int iconId)
	{
		this.iconId = iconId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTitleId(int titleId)
	{
		this.titleId = titleId;
	}

	@Override
	public String getTitle(Context context)
	{
		return null;
	}

	public String getAbnomalDescri(Context context)
	{
		return null;
	}
}
