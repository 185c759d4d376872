/*
 * Persists the user details held in InitActivity.mUserinfoBean to userinfo.config in the app's
 * external cache directory, using Java serialization. readInfo loads that file back through a
 * stream that only resolves classes on a short allow-list, writeInfo overwrites it, and clear
 * deletes it. Each of the three reports success as a boolean. Prices come from instance state
 * instead: initPriceTiers must fill the tier list before getPrice returns anything but 0.
 */
package com.cyrivex.gxkc_importer.util;

import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.bean.UserinfoBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserInfoUtil {
    /**
     * Set only by readInfo. If mContext or its cache dir is null, the path from an earlier call is
     * reused; if no path was ever set, new File(null) throws NullPointerException, which is caught
     * and reported as false.
     */
    private static String pathname;
    public static boolean readInfo(){
        ObjectInputStream objectInputStream=null;
        FileInputStream fileInputStream=null;
        boolean flag;
        if (InitActivity.mContext!=null&&InitActivity.mContext.getExternalCacheDir()!=null){
            pathname=InitActivity.mContext.getExternalCacheDir().toString()+"/userinfo.config";
        }
        try {
            File file = new File(pathname);
            fileInputStream=new FileInputStream(file);
            objectInputStream=new ObjectInputStream(fileInputStream){
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Every class named in the stream passes this check before loading, so any
                    // class outside the allow-list raises InvalidClassException and readInfo
                    // returns false.
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in userinfo.config");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Proxy descriptors come here rather than to resolveClass, so all of them are
                    // refused.
                    throw new InvalidClassException("proxy", "unexpected class in userinfo.config");
                }
            };
            // An allowed object of another type, such as a String, fails this cast. The exception
            // is caught and mUserinfoBean keeps its previous value.
            InitActivity.mUserinfoBean=(UserinfoBean) objectInputStream.readObject();
            objectInputStream.close();
            fileInputStream.close();
            flag=true;
        }catch (Exception e){
            if (objectInputStream!=null){
                try {
                    objectInputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            flag=false;
        }
        return flag;
    }

    private static boolean isAllowedClass(String name){
        String className=name;
        // Array descriptors are unwrapped to their element type: "[[Ljava.lang.String;" loses both
        // brackets, then the L and ; below, leaving java.lang.String.
        while (className.startsWith("[")){
            className=className.substring(1);
        }
        if (className.length()==1){
            return true;
        }
        if (className.startsWith("L")&&className.endsWith(";")){
            className=className.substring(1,className.length()-1);
        }
        String beanPackage=UserinfoBean.class.getName().substring(0,UserinfoBean.class.getName().lastIndexOf('.'));
        return isInPackage(className,beanPackage)
                ||isInPackage(className,"java.lang")
                ||isInPackage(className,"java.util")
                ||isInPackage(className,"java.math");
    }

    private static boolean isInPackage(String className,String pkg){
        // Only direct members pass: java.util.ArrayList matches java.util, but
        // java.util.concurrent.ConcurrentHashMap does not because another dot follows the prefix.
        return className.startsWith(pkg+".")&&className.indexOf('.',pkg.length()+1)<0;
    }

    public static boolean writeInfo(UserinfoBean info){
        FileOutputStream fileOutputStream=null;
        ObjectOutputStream objectOutputStream=null;
        // Built outside the try, so a null mContext or cache dir throws NullPointerException to
        // the caller instead of returning false.
        String pathname=InitActivity.mContext.getExternalCacheDir().toString()+"/userinfo.config";
        boolean flag;
        try {
            File file=new File(pathname);
            fileOutputStream=new FileOutputStream(file);
            objectOutputStream=new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(info);
            objectOutputStream.flush();
            objectOutputStream.close();
            fileOutputStream.close();
            flag=true;
        }catch (Exception e){
            e.printStackTrace();
            if (fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (objectOutputStream!=null){
                try {
                    objectOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            flag=false;
        }
        return flag;
    }

    public static boolean clear(){
        String pathname=InitActivity.mContext.getExternalCacheDir().toString()+"/userinfo.config";
        File file=new File(pathname);
        // Returns false both when the file does not exist and when deletion fails. A null context
        // or cache dir throws, as in writeInfo.
        return file.delete();
    }




    /**
     * Tiers must be in ascending weight, since getPrice takes the first tier whose weight covers
     * the input. The list is empty until initPriceTiers() runs, and getPrice then returns 0.
     */
    private List<Bean> list = new ArrayList<Bean>();// 定义一个list存储要转换的数据

    /***
     * 初始化设置
     */
    public void initPriceTiers() {
        // Pairs are (price, weight), so Bean(30, 100) charges 30 for weights up to 100. Each call
        // appends three more tiers.
        list.add(new Bean(30, 100));
        list.add(new Bean(40, 120));
        list.add(new Bean(50, 140));
    }

    /**
     * 依据重量计算出对应的价格
     * @param weight
     * @return
     */
    public int getPrice(int weight) {
        // With initPriceTiers()'s tiers: 90 gives 30 and 110 gives 40. 300 exceeds 140, so it becomes 50 +
        // getPrice(160) = 50 + 50 + getPrice(20) = 130. Zero or negative weights get the first
        // tier's price.
        int result = 0;
        for (int i = 0; i < list.size(); i++) {
            // 超过最后一档时按最后一档计价，剩余重量递归计算
            if (i == list.size() - 1) {
                if (weight > list.get(i).weight) {
                    // Each recursive step subtracts the last tier's weight, 140 here, so the
                    // recursion depth grows with weight divided by 140.
                    return list.get(i).price + getPrice(weight - list.get(i).weight);
                } else {
                    result = list.get(i).price;
                    break;
                }
            }
            // Never reached for the last tier, because the branch above always returns or breaks
            // for it.
            if (weight <= list.get(i).weight) {
                result = list.get(i).price;
                break;
            }
        }
        return result;
    }

    /**
     * Inner, non-static class, so each Bean holds a reference to the UserInfoUtil instance that
     * created it.
     */
    class Bean {
        public int price;
        public int weight;

        public Bean(int price, int weight) {
            this.price = price;
            this.weight = weight;
        }
    }
}
