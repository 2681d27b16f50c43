/*
 * Singleton that drives the OBD151 diagnosis after the 1053 phase. It sends the 1052 request. A
 * positive Response1052Event makes it load items from the OBD151Item.json asset, group them by
 * type and send the groups as 1054 commands, one payload at a time. Each 1054 response goes to
 * PacketDispatcher, and the next payload follows until the builder is finished. The run then stops
 * as successful, and onAbort saves the score, code group and items. Timeout1052Task and
 * Timeout1054Task read the counters here to choose between resending and failing.
 */
package minerix.com.ebat.activities.diagnose.help;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.bean.ObdDiagnoseManager;
import minerix.com.ebat.event.Response1052Event;
import minerix.com.ebat.event.DiagnoseDataEvent;
import minerix.com.ebat.model.AssetTextReader;
import minerix.com.ebat.service.LocalObdCache;
import minerix.com.ebat.service.protocol.PacketDispatcher;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.NumberFormatUtils;
import minerix.com.ebat.utils.OBD151Grouper;

public class Obd1054DataManager  extends Cmd1053DiagnoseManager
{
    private GroupCommandBuilder groupManager;
    private HashMap<Integer,OBD151Item> itemMap=new HashMap<>();
    /**
     * sendAttempts counts resends for the whole 1054 phase, while consecutiveAttempts counts
     * resends of the current payload. sendGroupCommand resets only consecutiveAttempts; the 1052
     * response handler resets sendAttempts.
     */
    int sendAttempts=0;
    int consecutiveAttempts=0;
    /**
     * Holds the unframed 1054 command, prefix plus item numbers, so a timeout can resend it
     * unchanged.
     */
    private byte[] lastCommand=null;
    int requestCount=0;
    private Runnable timeout1052Task=new Timeout1052Task(this);
    private Runnable timeout1054Task=new Timeout1054Task(this);
    private List<OBD151Item> items;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final Obd1054DataManager INSTANCE = new Obd1054DataManager();
    }

    public static Obd1054DataManager getInstance() {
        return Obd1054DataManager.InstanceHolder.INSTANCE;
    }

    final void resend() {
        sendAttempts++;
        consecutiveAttempts++;
        sendCommand(lastCommand);
    }

   /**
    * on1053Finished resets requestCount to 0, and Timeout1052Task resends only while it is below
    * 2, so at most two 1052 requests go out per run.
    */
   final void request1052()
   {
       requestCount++;
       mainHandler.removeCallbacks(timeout1052Task);
       mainHandler.postDelayed(timeout1052Task, 5000);
       sendData(CommandCodes.cmd1052);
   }

    private void sendGroupCommand(){
        if (groupManager != null) {
            this.consecutiveAttempts=0;
            byte[] command = groupManager.nextCommand();
            // The payload is prefixed with the two cmd1054 bytes; for example, 11 item numbers
            // give a 13-byte command.
            this.lastCommand = new byte[command.length + 2];
            this.lastCommand[0] = CommandCodes.cmd1054[0];
            this.lastCommand[1] = CommandCodes.cmd1054[1];
            System.arraycopy(command, 0, this.lastCommand, 2, command.length);
            sendCommand(lastCommand);
        } else {
            LogUtils.debug("TAG", "1054>>>>>>>>>>>> obd1054GroupManager = null");
            stop(null,false);
        }
    }

    /**
     * Each call rereads the asset and builds a new builder and item map, so every run starts from
     * the full item list. Null entries and items numbered -1 stay out of the map, and a later
     * duplicate number replaces the earlier item.
     */
    private void loadItems() {
            items = parseItem(application);
            groupManager = new GroupCommandBuilder(OBD151Grouper.groupByType(items), this);
            itemMap.clear();
            if(items.size()>0)
            {
                for(OBD151Item item:items)
                {
                    if(item!=null&&item.getC_number()!=-1)
                        itemMap.put(item.getC_number(),item);
                }
            }
    }

    @Override
    protected void on1053Finished() {
        super.on1053Finished();
        // The 1052 request is sent only if the run is still active.
        if(isDiagnosing())
        {
            requestCount=0;
            request1052();
        }
    }

    public List<OBD151Item> getItems()
    {
        return items;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void listener1052Event(Response1052Event event)
    {
        if(event!=null)
        {
            // Only a true response starts the 1054 phase. A false one only sends an empty array to
            // the data callback and leaves the 1052 timeout pending, which then retries or fails.
            if(event.getData())
            {
                if(dataCallback!=null)
                    dataCallback.onResult(new byte[]{});
                mainHandler.removeCallbacks(timeout1052Task);
                if(isDiagnosing())
                {
                    loadItems();
                    sendAttempts=0;
                    sendGroupCommand();
                }
            }
            else
            {
                if(dataCallback!=null)
                    dataCallback.onResult(new byte[]{});
            }

        }
    }

    private Obd1054DataManager() {
    }

    private List<OBD151Item> parseItem(Context context) {
        return JsonUtils.parseList(AssetTextReader.readAssetText(context, "OBD151Item.json"), OBD151Item.class);
    }

    private void sendCommand(byte[] cmd1054Data) {
        if (isDiagnosing()) {
            mainHandler.removeCallbacks(timeout1054Task);
            // The 2-second timeout is rearmed before each send, including resends, so only the
            // latest command has a pending timeout.
            mainHandler.postDelayed(timeout1054Task, 2000);
            sendData(cmd1054Data);
        } else {
            LogUtils.debug("TAG", "1054>>>>>>>>>>>> isDiagnoseing = false");
           stop(null,false);
        }
    }

    public void updateItem(int itemID, byte[] value)
    {
        // Ignored unless a run is active, the value is non-null and items have been loaded;
        // unknown item numbers are skipped. Each matched abnormal item lowers progress by its
        // score through ScoreAdjuster.
        if(!isDiagnosing())
            return;
        if(value == null || itemMap.size()<=0)
            return;
        OBD151Item item=itemMap.get(Integer.valueOf(itemID));
        if(item!=null)
        {
            item.setByteValue(value);
            setProgress(ScoreAdjuster.adjustScore(getProgress(),item));
            EventBus.getDefault().post(new DiagnoseDataEvent(true));
        }
    }

    @Override
    public void onAbort(){
        // Saves progress formatted with no decimals, together with the start time, then hands the
        // code group and item list to ObdDiagnoseManager to save.
        LocalObdCache.saveExamine(NumberFormatUtils.formatDecimal(getProgress(),0),getStartTime());
        ObdDiagnoseManager.getInstance().setData(getCodeGroup(),items);
        ObdDiagnoseManager.getInstance().saveData(application);
    }


    public  void onResponse(byte[] data) {
        if(!isDiagnosing())
            return;
        if(dataCallback!=null)
            dataCallback.onResult(data);
        // Cancelling the 1054 timeout before dispatch means each response starts a fresh cycle.
        // The run ends as successful when the builder is null or finished; otherwise the next
        // payload is sent.
        mainHandler.removeCallbacks(timeout1054Task);
        dataReceived=true;
        PacketDispatcher.dispatchBatch(data);
        if (groupManager == null || groupManager.isFinished())
            stop(null,true);
        else
            sendGroupCommand();
    }

    @Override
    protected void onReset() {
        // Besides the base 1053 cleanup, this cancels both phase timeouts so neither can fire
        // after stop.
        super.onReset();
        mainHandler.removeCallbacks(timeout1052Task);
        mainHandler.removeCallbacks(timeout1054Task);
    }

}
