// Stand-in for Baidu Face SDK FaceStatusNewEnum.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum { OK, DetectRemindCodeTimeout }
