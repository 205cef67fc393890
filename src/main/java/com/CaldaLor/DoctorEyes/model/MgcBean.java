package com.CaldaLor.DoctorEyes.model;

/**
 *
 *内网升级实体类
 *
 */
public class MgcBean {
    /**
     * The version is held as text, so a caller must parse it before comparing versions as numbers.
     */
    public String version;//    版本号,
    public String link;//    路径,
}
