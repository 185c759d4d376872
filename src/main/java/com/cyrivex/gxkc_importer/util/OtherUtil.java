package com.cyrivex.gxkc_importer.util;

import android.support.annotation.NonNull;

import com.cyrivex.gxkc_importer.config.Constants;

public class OtherUtil {
    /**
     * Position 0 of the origin, type and filter lists is "全部".
     */
    public static String[] mOriginList = new String[]{"全部","中国", "法国", "德国", "俄罗斯", "意大利", "西班牙", "澳大利亚", "新西兰", "美国", "加拿大", "智利", "阿根廷", "南非", "日本", "韩国", "菲律宾", "马来西亚", "泰国", "新加坡", "印度", "英国", "荷兰", "葡萄牙", "冰岛", "丹麦", "芬兰", "挪威", "瑞典", "奥地利", "波兰", "瑞士", "匈牙利", "爱尔兰", "墨西哥", "巴西", "苏格兰", "尼泊尔", "格鲁吉亚", "其它"};
    public static String[] mTypeList = new String[]{"全部", "干红", "干白", "甜红", "甜白", "半干红", "半干白", "半甜红", "半甜白", "气泡-干型", "气泡-甜型", "气泡-半干型", "气泡-半甜型", "桃红-干型", "桃红-甜型", "桃红-半干型", "桃红-半甜型", "桃红-气泡"};

    public static String[] mFilterList = new String[]{"全部","低价酒","流通酒","精品酒","小瓶酒","重型瓶"};
    public static String[] mDepartmentList = new String[]{Constants.DEPARTMENT_SALE, Constants.DEPARTMENT_OPERATION, Constants.DEPARTMENT_MARKET, Constants.DEPARTMENT_FINANCE};
    public static String[] mRoleList = new String[]{Constants.ROLEID_ADMIN, Constants.ROLEID_OWNER, Constants.ROLEID_PURCHASE, Constants.ROLEID_FINANCE, Constants.ROLEID_STOCKADMIN, Constants.ROLEID_SALE};
    public static String[] mRoleNameList = new String[]{"管理员", "企业主", "采购", "财务", "库管", "销售"};

    /**
     * Returns the index as a string, so "干红" gives "1"; a type not in the list gives an empty
     * string, and a null type throws.
     */
    public static String getType(String type) {
        String string = "";
        for (int i = 0; i < mTypeList.length; i++) {
            if (type.equals(mTypeList[i])){
                string=i+"";
                return string;
            }

        }

        return string;
    }



    /**
     * The inverse of getType: "1" gives "干红". A non-numeric string throws NumberFormatException,
     * and an index outside 0 to 17 throws ArrayIndexOutOfBoundsException.
     */
    public static String findTexture(String s) {
        int p = Integer.parseInt(s);
        return mTypeList[p];
    }

    /**
     * Order status codes 1 to 4 have labels; any other value gives "状态未知".
     */
    public static String getStatus(int status) {
        String status_string = "";
        switch (status) {
            case 1:
                status_string = "待付款";
                break;
            case 2:
                status_string = "已完成";
                break;
            case 3:
                status_string = "已取消";
                break;
            case 4:
                status_string = "已过期";
                break;
            default:
                status_string = "状态未知";
                break;
        }
        return status_string;
    }

    public static String getPayStatus(int status) {
        String status_string = "";
        switch (status) {
            case 0:
                status_string = "未支付";
                break;
            case 1:
                status_string = "已支付";
                break;
            case 2:
                status_string = "部分支付";
                break;
            case 3:
                status_string = "已退款";
                break;
            case 4:
                status_string = "待退款";
                break;
            case 5:
                status_string = "退款失败";
                break;
            default:
                status_string = "状态未知";
                break;
        }
        return status_string;
    }

    public static String getGoodsStatus(int status) {
        String status_string = "";
        switch (status) {
            case 0:
                status_string = "待发货";
                break;
            case 1:
                status_string = "已发货";
                break;
            case 2:
                status_string = "已收货";
                break;
            case 3:
                status_string = "拒收货";
                break;
            default:
                status_string = "状态未知";
                break;
        }
        return status_string;
    }

    /**
     * The checks run in a fixed order and the first match wins. With status "1", payStatus "1",
     * receiptStatus "1" and balanceStatus "1" the result is "待结算", because the balance check comes
     * before the shipped check. A null argument throws when its check is reached.
     */
    public static String getStatus(String status, String balanceStatus, String receiptStatus, String payStatus) {
        String statusString = "";
        if (status.equals("3")){
            statusString="已取消";
        }else if (status.equals("2")){
            statusString="已完成";
        }else if (payStatus.equals("0")){
            statusString="未支付";
        }else if (receiptStatus.equals("0")){
            statusString="待发货";
        }else if (receiptStatus.equals("3")){
            statusString="拒收货";
        }else if (balanceStatus.equals("1")){
            statusString="待结算";
        }else if (receiptStatus.equals("1")){
            statusString="已发货";
        }else{
            statusString = "状态未知";
        }
        return statusString;
    }

    public static String getDepartmentId(int position) {
        return mDepartmentList[position];
    }

    /**
     * Returns -1 when the id is not one of the four departments.
     */
    public static int getDepartmentPosition(String department_id) {
        for (int i = 0; i < mDepartmentList.length; i++) {
            if (department_id.equals(mDepartmentList[i])){
                return i;
            }
        }
        return -1;
    }

    public static String getRoleId(int position) {
        return mRoleList[position ];
    }

    /**
     * Splits the comma-separated ids and writes the index of each known one, skipping unknown ids.
     * A comma follows each index unless it is the last index of mRoleList, so ids at positions 1
     * and 5 give "1,5".
     */
    public static String getRolePosition(String role_id) {
        String[] split = role_id.split(",");
        StringBuffer sb=new StringBuffer();
        for (String s:split){
            for (int i = 0; i < mRoleList.length; i++) {
                if (s.equals(mRoleList[i])){
                    if(i==mRoleList.length-1){
                        sb.append(i);
                    }else {
                        sb.append(i+",");
                    }
                }
            }
        }

        return sb.toString();
    }

    @NonNull
    public static String getRoleNameByid(String role_id) {
        String[] split = role_id.split(",");
        StringBuffer sb=new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            for (int i1 = 0; i1 < mRoleList.length; i1++) {
                // Here the comma depends on the id's place in role_id, not on the role's index, so
                // ids at positions 0 and 3 give "管理员,财务".
                if (split[i].equals(mRoleList[i1])){
                    if(i==split.length-1){
                        sb.append(mRoleNameList[i1]);
                    }else {
                        sb.append(mRoleNameList[i1]+",");
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Matches by substring on the whole role_id, not by its comma-separated parts, and stops at
     * the first hit; with no ids it returns false.
     */
    public static boolean judgeRoleId(String role_id, String... ids) {

        boolean b=false;
        for (String s:ids) {
            if (role_id.contains(s)){
                b=true;
            break;
            }
        }
        return b;
    }
}
