/*
 * Turns a list of OBD151 groups into a sequence of item-number payloads, consuming the group list
 * and each group's item list as it goes. nextCommand hands out up to 11 item numbers at a time
 * from the current group. When a group is drained, it publishes that group's end step, takes the
 * next group and publishes its start step. isFinished becomes true once no groups remain and the
 * current group is empty; the manager checks it after each response. The list passed to the
 * constructor is emptied by this process.
 */
package minerix.com.ebat.activities.diagnose.help;

import java.util.Iterator;
import java.util.List;

import minerix.com.ebat.activities.diagnose.help.OBD151DataManagerAbstract.DiagnoseStep;
import minerix.com.ebat.bean.OBD151Group;
import minerix.com.ebat.bean.OBD151Item;

public class GroupCommandBuilder {
    private List<OBD151Group> groups;
    private OBD151Group currentGroup;
    private OBD151DataManagerAbstract manager;

    public GroupCommandBuilder(List<OBD151Group> data, OBD151DataManagerAbstract manager) {
        this.groups = data;
        this.manager = manager;
    }

    private byte[] nextGroup() {
        if (groups == null || groups.size() <= 0)
            return null;
        // The head group is taken and removed from the list, so each group is visited once.
        currentGroup = groups.get(0);
        groups.remove(currentGroup);
        notifyGroupState(currentGroup, true);
        // A group with no items yields null here, although its start step has already been
        // published.
        if (currentGroup == null || currentGroup.getObd151Items().size() <= 0)
            return null;
        return buildCommand(currentGroup);
    }

    /**
     * The first call has no current group yet and starts with the first group. Later calls keep
     * draining the current group and only advance when it is empty. For example, a group of 25
     * items gives payloads of 11, 11 and 3 before the next group starts.
     */
    public byte[] nextCommand() {
        if (currentGroup == null)
            return nextGroup();
        if (currentGroup == null || currentGroup.getObd151Items().size() <= 0) {
            notifyGroupState(currentGroup, false);
            return nextGroup();
        } else
            return buildCommand(currentGroup);
    }

    public boolean isFinished() {
        if (groups == null)
            return true;
        // A null group list counts as finished. Otherwise both the pending groups and the current
        // group's remaining items must be used up.
        return groups.size() == 0 && (currentGroup == null || currentGroup.getObd151Items().size() == 0);
    }

    private void notifyGroupState(OBD151Group group, boolean started) {
        if (started) {
            // Attribute types 0, 1 and 2 map to the power, discharge and fuel system steps; any
            // other type publishes nothing.
            if (group.getC_attributeType() == 0)
                manager.publishStep(DiagnoseStep.POWER_SYS_START,null,false);
            else if (group.getC_attributeType() == 1)
                manager.publishStep(DiagnoseStep.DISCHARGE_SYS_START,null,false);
            else if (group.getC_attributeType() == 2)
                manager.publishStep(DiagnoseStep.FUELOI_SYS_START,null,false);
        } else {
            if (group.getC_attributeType() == 0)
                manager.publishStep(DiagnoseStep.POWER_SYS_END,null,false);
            else if (group.getC_attributeType() == 1)
                manager.publishStep(DiagnoseStep.DISCHARGE_SYS_END,null,false);
            else if (group.getC_attributeType() == 2)
                manager.publishStep(DiagnoseStep.FUELOI_SYS_END,null,false);
        }
    }

    // Takes at most 11 item numbers off the current group
    private byte[] buildCommand(OBD151Group group) {
        if (currentGroup == null || currentGroup.getObd151Items().size() <= 0)
            return null;
        int size = currentGroup.getObd151Items().size();
        if (size >= 11)
            size = 11;
        byte[] result = new byte[size];
        Iterator<OBD151Item> iterator = currentGroup.getObd151Items().iterator();
        int i = 0;
        while (iterator.hasNext() && i < result.length) {
            OBD151Item item = iterator.next();
            // Each number is cast to a byte, so only its low 8 bits are sent. The item is removed
            // through the iterator, so the next call resumes after it.
            result[i] = (byte) item.getC_number();
            iterator.remove();
            i++;
        }
        return result;
    }
}
