// Stand-in for the AMap search SDK's DrivePath: a whole drive route, its length in metres and its
// duration in seconds.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private float mDistance;
    private long mDuration;
    private List<DriveStep> mSteps;

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        mDistance = distance;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }

    public void setSteps(List<DriveStep> steps) {
        mSteps = steps;
    }
}
