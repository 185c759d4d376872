/*
 * Holds fixed string ids for roles and for departments, each labelled by its trailing comment.
 */
package com.cyrivex.gxkc_importer.config;

/**
 * Every field is a public static final string, so a comparison must match the text exactly,
 * including case and hyphens.
 */
public class Constants {

    //角色code
    public final static String ROLEID_ADMIN = "485712b1-ef94-11e6-9901-02004c4f4f50"; //超级管理员


    /**
     * 角色对应员工ID
     */
    public static final String ROLEID_STOCKADMIN = "659221fd-02e3-11e7-9901-02004c4f4f50";//仓库管理员
    public static final String ROLEID_OWNER = "7a6464ac-02e3-11e7-9901-02004c4f4f50";//货主
    public static final String ROLEID_FINANCE = "21fc8be9-049e-11e7-9901-02004c4f4f50";//财务管理员
    public static final String ROLEID_SALE = "13605c5f-049e-11e7-9901-02004c4f4f50";//销售管理员
    public static final String ROLEID_PURCHASE = "0a7445f9-049e-11e7-9901-02004c4f4f50";//采购管理员

    /**
     * 部门对应ID
     */
    public static final String DEPARTMENT_FINANCE = "8182832b-0928-11e7-9901-02004c4f4f50";//财务部门
    /**
     * The department ids sit apart from the role ids, and the two groups share no value.
     */
    public static final String DEPARTMENT_MARKET = "c344adb5-079a-11e7-9901-02004c4f4f50";//市场部门
    public static final String DEPARTMENT_OPERATION = "1cdc5deb-079b-11e7-9901-02004c4f4f50";//运营部门
    public static final String DEPARTMENT_SALE = "036706f3-d22b-11e6-9901-02004c4f4f50";//营销部


}
