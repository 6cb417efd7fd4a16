// Stand-in for com.baidu.location.BDLocation (Baidu location SDK, not served by any registry):
// one position fix as handed to BDLocationListener.onReceiveLocation.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    String province;
    String city;
    String district;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Null unless the client option asked for the address (setIsNeedAddress(true)). */
    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " " + province + city + district + "]";
    }
}
