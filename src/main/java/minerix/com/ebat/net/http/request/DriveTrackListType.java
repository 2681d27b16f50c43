/*
 * TypeToken subclass that carries List<DriveTrackInfo> for TypeTokenParser, keeping a reference to
 * the DriveTrackTask that made it.
 */
package minerix.com.ebat.net.http.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import minerix.com.modulemap.utils.DriveTrackInfo;

class DriveTrackListType extends TypeToken<List<DriveTrackInfo>> {
    final DriveTrackTask owner;

    DriveTrackListType(DriveTrackTask owner) {
        this.owner = owner;
    }
}
