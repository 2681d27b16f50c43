/*
 * Debug list of OBD records, where each row is one text view holding a multi-line dump of a
 * NewObdDataBean. formatBean reads each raw field and reinterprets it as unsigned through the
 * three toUnsigned helpers. It then applies that field's scaling or offset and appends a labelled
 * line with the unit. One SimpleDateFormat per adapter formats the record time for every row.
 */
package minerix.com.ebat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.NewObdDataBean;
import minerix.com.ebat.service.ObdDataManager;
import minerix.com.commonmodule.utils.TimeUtils;

public class ObdDataAdapter extends SelectableAdapter<ObdDataAdapter.ObdDataViewHolder> {

    private ArrayList<NewObdDataBean> obdDataList;

    private Context context;

    /**
     * The pattern is fixed, and the device's default locale and time zone apply.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public ObdDataAdapter(Context context, RecyclerView recyclerView, ArrayList<NewObdDataBean> obdDataList) {
        super(recyclerView);
        this.context = context;
        this.obdDataList = obdDataList;
    }

    @Override
    public int getItemCount() {
        return obdDataList.size();
    }

    @Override
    public ObdDataViewHolder createViewHolder(int position, ViewGroup parent) {
        // Inflated without a parent, so the layout's root layout params are dropped and the
        // RecyclerView supplies default ones.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.obd_data_debug_item_layout, null, false);
        ObdDataViewHolder obdDataViewHolder = new ObdDataViewHolder(view);
        return obdDataViewHolder;
    }

    @Override
    public void bindViewHolder(int position, ObdDataViewHolder holder) {
        NewObdDataBean newObdDataBean = obdDataList.get(position);
        holder.textView.setText(formatBean(newObdDataBean));
    }


    /**
     * A null bean gives an empty string and so a blank row. Otherwise every line follows a
     * newline, and the text also ends with one.
     */
    private String formatBean(NewObdDataBean obdDataBean) {
        StringBuilder builder = new StringBuilder();
        if (obdDataBean != null) {
            builder.append("\n");
            // createTime is taken as milliseconds since the epoch, which is what Date(long)
            // expects.
            builder.append(dateFormat.format(new Date(obdDataBean.getCreateTime())));
            builder.append("\n");
            // Raw fields arrive as signed Java types. Without the unsigned widening, an int
            // counter at or above 2^31 would print as negative.
            builder.append("热车时长(历史):" + toUnsignedLong(obdDataBean.getHistoryRecheshichang()) + "秒；");
            builder.append("\n");
            builder.append("热车时长(本次):" + toUnsignedLong(obdDataBean.getThisTimeRecheshichang()) + "秒；");
            builder.append("\n");
            // Fields recorded in scaled units are widened first and then passed to
            // ObdDataManager.scaleTenths, or scaleHundredths for the trip fuel line.
            builder.append("电瓶电压:" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getDianpingDianya())) + "V；");
            builder.append("\n");
            builder.append("最高车速(历史):" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getHistoryZuiGaoCheSu())) + "Km/H；");
            builder.append("\n");
            builder.append("最高车速(本次):" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getThisTimeZuiGaoCheSu())) + "Km/H；");
            builder.append("\n");
            builder.append("匀速时长(历史):" + toUnsignedLong(obdDataBean.getHistoryYunSuShiChang()) + "秒；");
            builder.append("\n");
            builder.append("匀速时长(本次):" + toUnsignedInt(obdDataBean.getThisTimeYunSuShiChang()) + "秒；");
            builder.append("\n");
            builder.append("匀速里程(历史):" + ObdDataManager.scaleTenths(toUnsignedLong(obdDataBean.getHistoryYunSuLiCheng())) + "Km；");
            builder.append("\n");
            builder.append("匀速里程(本次):" + ObdDataManager.scaleTenths(toUnsignedLong(obdDataBean.getThisTimeYunSuLiCheng())) + "Km；");
            builder.append("\n");
            builder.append("怠速时长(历史):" + toUnsignedLong(obdDataBean.getHistoryDaiSuShiChang()) + "秒；");
            builder.append("\n");
            builder.append("怠速时长(本次):" + toUnsignedInt(obdDataBean.getThisTimeDaiSuShiChang()) + "秒；");
            builder.append("\n");
            builder.append("平均车速(历史):" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getHistoryPingJunCheSu())) + "Km/H；");
            builder.append("\n");
            builder.append("平均车速(本次):" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getThisTimePingJunCheSu())) + "Km/H；");
            builder.append("\n");
            builder.append("平均油耗(历史):" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getHistoryPingJunYouHao())) + "L/100Km；");
            builder.append("\n");
            builder.append("平均油耗(本次):" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getThisTimePingJunYouHao())) + "L/100Km；");
            builder.append("\n");
            builder.append("总里程:" + ObdDataManager.scaleTenths(toUnsignedLong(obdDataBean.getZongLiCheng())) + "Km；");
            builder.append("\n");
            builder.append("本次行驶里程:" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getBenCiXingshiLiCheng())) + "Km；");
            builder.append("\n");
            builder.append("急加速次数(历史):" + toUnsignedLong(obdDataBean.getHistoryJiJiaSu()) + "次；");
            builder.append("\n");
            builder.append("急加速次数(本次):" + toUnsignedInt(obdDataBean.getThisTimeJiJiaSu()) + "次；");
            builder.append("\n");
            builder.append("急减速次数(历史):" + toUnsignedLong(obdDataBean.getHistoryJiJianSu()) + "次；");
            builder.append("\n");
            builder.append("急减速次数(本次):" + toUnsignedInt(obdDataBean.getThisTimeJiJianSu()) + "次；");
            builder.append("\n");
            builder.append("本次行驶时长:" + TimeUtils.formatDuration(toUnsignedInt(obdDataBean.getBenCiXingshiShiChang())) + "秒；");
            builder.append("\n");
            builder.append("当前发动机转速:" + toUnsignedInt(obdDataBean.getFaDongJiZhuanSu()) + "RPM；");
            builder.append("\n");
            builder.append("当前车速:" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getDangQianCheSu())) + "Km/H；");
            builder.append("\n");
            // This field is a single byte, so after masking it prints as a whole number from 0 to
            // 255.
            builder.append("发动机负荷:" + (int) toUnsignedShort(obdDataBean.getFaDongJiFuHe()) + "%；");
            builder.append("\n");
            builder.append("瞬时油耗:" + ObdDataManager.scaleTenths(toUnsignedInt(obdDataBean.getShunShiYouHao())) + "L/100Km；");
            builder.append("\n");
            builder.append("本次油耗:" + ObdDataManager.scaleHundredths(toUnsignedInt(obdDataBean.getBenCiYouHao())) + "L；");
            builder.append("\n");
            builder.append("累计油耗:" + ObdDataManager.scaleTenths(toUnsignedLong(obdDataBean.getLeiJiYouHao())) + "L；");
            builder.append("\n");
            // The temperature byte is offset by 40, so raw 130 prints 90 and raw 0 prints -40.
            builder.append("水温:" + (toUnsignedShort(obdDataBean.getShuiWen()) - 40) + "℃；");
            builder.append("\n");
            builder.append("剩余油量:" + toUnsignedInt(obdDataBean.getShengYuYouLiang()) + "%；");
            builder.append("\n");
            builder.append("点火次数:" + toUnsignedInt(obdDataBean.getDianHuoCiShu()) + "次；");
            builder.append("\n");
            builder.append("燃油压力:" + toUnsignedInt(obdDataBean.getRanYouYaLi()) + "kpa；");
            builder.append("\n");
            builder.append("当前故障码数量:" + toUnsignedInt(obdDataBean.getGuZhangMaCont()) + "个；");
            builder.append("\n");
            // Float arithmetic with an offset of 64: raw 700 gives 70.0 - 64 = 6.0, and raw 0
            // gives -64.0.
            builder.append("点火提前角:" + (toUnsignedInt(obdDataBean.getDianHuoTiQianJiao()) / 10.0F - 64.0F) + "度；");
            builder.append("\n");
            builder.append("太空杯开关次数:" + toUnsignedLong(obdDataBean.getKaiJiCiShu()) + "次；");
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * Reinterprets 16 bits as unsigned: (short) -1 becomes 65535, while values from 0 to 32767
     * pass through unchanged.
     */
    public static int toUnsignedInt(short x) {
        return ((int) x) & 0xffff;
    }


    /**
     * Masks a byte to the range 0..255, so (byte) -128 becomes 128, returned as a short.
     */
    public static short toUnsignedShort(byte x) {
        return (short) (((int) x) & 0xff);
    }

    /**
     * Masks to 32 bits in a long, so -1 becomes 4294967295.
     */
    public static long toUnsignedLong(int x) {
        return ((long) x) & 0xffffffffL;
    }

    public static class ObdDataViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ObdDataViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.textViewObdDataItemDescri);
        }
    }
}
