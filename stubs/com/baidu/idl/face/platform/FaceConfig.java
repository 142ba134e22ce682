// Stand-in for Baidu Face SDK FaceConfig: capture thresholds set by the app.
package com.baidu.idl.face.platform;

public class FaceConfig {
    public int minFaceSize, headPitchValue, headYawValue, cacheImageNum, cropHeight;
    public float notFaceValue, blurnessValue, brightnessValue, occlusionValue, eyeClosedValue, scale;
    public boolean isSound;
    private int secType;
    public int getSecType() { return secType; }
    public void setSecType(int secType) { this.secType = secType; }
}
