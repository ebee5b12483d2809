/*
 * Holds a two-dimensional byte buffer of business-layer output values indexed by key. setSrc must
 * run before addValue, because values stays null until setSrc sizes it from the source table.
 */
package com.obtavio.ads.adsclientsdk.innertype;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Map;

//
// 业务层数据包
//
public class OutContainer {

    public int ret = -4;
    // 外层关键字
    public byte[][] values=null;
    // 扩展
    public byte[] extra_info=null;

    /**
     * This replaces the whole row at key with the given array, and the size argument is not used.
     */
    public void addValue(int key, byte[] value,int size){ values[key] = value; }

    @Override
    public void finalize() { values=null;extra_info=null; }

    public byte[][] getValue(){ return values;}

    public void setSrc(Hashtable<Integer,ByteArrayOutputStream> src){
        int size=0;
        int max_len=0;
        // 采用兼容模式，预判断参数的最长值和最大的序号值
        for (Map.Entry<Integer,ByteArrayOutputStream> e :src.entrySet()) {
            // Tracks the largest key, so that the row count becomes the largest key plus one.
            size = size< e.getKey()?e.getKey():size;
            // Each row is sized to the longest stream plus 32 bytes. For example, lengths 10 and
            // 50 give 82-byte rows.
            max_len = max_len > (e.getValue().toByteArray().length+32)?max_len:(e.getValue().toByteArray().length+32);
        }
        // With keys {0, 3}, this allocates 4 rows. An empty table yields one zero-length row.
        values=new byte[size+1][max_len];
    }
}
