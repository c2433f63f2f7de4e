/*
 * Decides whether a repeated action may run, keeping per-key OneClick records in one LimitQueue,
 * built with 20, shared by every caller. check turns the argument into a key, hands the decision
 * to the first record with that method name, and otherwise first adds a new record for the key.
 */
package com.zenvetix.oneclick;

import java.util.ArrayList;

public class AntiShake {
    private static LimitQueue<OneClick> queue = new LimitQueue<>(20);
    public AntiShake() {
    }

    /**
     * 判断是否重复操作
     */
    public static boolean check(Object obj){
        String methodName ;
        if (obj == null) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            methodName = elements[2].getMethodName();
        } else {
            // A non-null argument is keyed by its toString text, so equal strings share one
            // record.
            methodName = obj.toString();
        }
        //遍历队列，查找之前是否有执行过此方法
        ArrayList<OneClick> simpleList =queue.getArrayList();
        OneClick oneClickAction;
        for(int index =0 ;index< simpleList.size();index++){
            OneClick oneCLickTemp = simpleList.get(index);
            if (oneCLickTemp.getMethodName().equals(methodName)){
                return  oneCLickTemp.check();
            }
        }
        oneClickAction = new OneClick(methodName);
        queue.offer(oneClickAction);
        return oneClickAction.check();
    }
}
