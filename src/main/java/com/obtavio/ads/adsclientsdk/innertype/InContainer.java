/*
 * Holds business-layer byte payloads in a Vector indexed by integer key. addValue pads the vector
 * with nulls up to the key and then inserts at that position, so a later key can shift earlier
 * entries.
 */
package com.obtavio.ads.adsclientsdk.innertype;

import java.util.Vector;

//
// 业务层数据包
//
public class InContainer {

    // 外层关键字
    public Vector<byte[]> input=new Vector<byte[]>();

    /**
     * The capacity argument is ignored, and the vector starts empty.
     */
    public InContainer(int capicity){ }

    /**
     * 向业务层数据容器中添加数值
     * @param key 数值对于的键值
     * @param value 存储的原始数据
     */
    public void addValue(int key, byte[] value){ if(key > input.size()){ input.setSize(key); } input.add(key, value); }

    @Override
    public void finalize(){ if(input!=null){ input.clear(); } }
}
