package minerix.com.ebat.screen_orientation;

class OrientationMarker {
}
