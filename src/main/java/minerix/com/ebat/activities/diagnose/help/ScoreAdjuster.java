/*
 * Lowers a score by an item's score when that item is flagged abnormal, clamping the result at 0;
 * for example, 100 with an abnormal item worth 8 gives 92.
 */
package minerix.com.ebat.activities.diagnose.help;

import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.utils.DecimalMath;

public class ScoreAdjuster
{
    public static float adjustScore(float progress, OBD151Item item)
    {
        if (item != null && item.isC_abnomal()) {
            progress= (float) DecimalMath.subtract2(progress,item.getC_score());
            }
        return progress<0?0:progress;
    }
}
