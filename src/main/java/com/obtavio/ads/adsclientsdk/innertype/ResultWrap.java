/*
 * Carries a return code, a length and either a data payload, an extra payload or a native pointer
 * back from lower-level calls. The purpose argument is compared with WRAP_PURPOSE ordinals to
 * decide which payload field receives a byte array.
 */
package com.obtavio.ads.adsclientsdk.innertype;

//
// 业务层数据包
//
public class ResultWrap {
    // 错误码
    public int ret=-4;
    // 返回包的合法长度
    public int size=0;
    // 关键字
    public byte[] output=null;
    // 扩展
    public byte[] extra_info=null;
    // C++指针
    public long cplusplus_ptr=0;
    // 构造函数
    public ResultWrap(int capicity){ this.size=capicity; }
    // 构造函数
    public ResultWrap(int res, int capicity,int output){
        // In every path of this constructor, output remains null, and only ret and size are set.
        ret=res;
        size=capicity;
        if(size!=0){
            if(WRAP_PURPOSE.DATA_DELIVER.ordinal()!=output){ this.output=null;return;}
        }else{
            this.output=null;
        }
        extra_info=null;
    }

    // 构造函数
    public ResultWrap(int res, int capicity,int output, byte[] value){
        ret=res;
        size=capicity;
        // A size of zero drops the supplied value entirely, leaving both payload fields null.
        if(size!=0){
            // DATA_DELIVER, ordinal 0, stores the value as output. TRACEID_DELIVER and
            // PASSTHROUGH_DELIVER route it into extra_info instead.
            if(WRAP_PURPOSE.DATA_DELIVER.ordinal()==output) {
                this.output = value; this.extra_info=null;return;
            }
            else {
                this.output = null;this.extra_info=value;return;
            }
        }else{
            this.output=null;
            extra_info=null;
        }
    }

    // 用于存放类C指针
    public ResultWrap(int res, long cplusplus_ptr){
        // size stays at 0 for pointer-carrying wraps.
        this.ret=res;
        this.output=null;
        this.cplusplus_ptr=cplusplus_ptr;
    }

    public static ResultWrap newOne(int res,int capicity,int purpose){ return new ResultWrap(res,capicity,purpose); }

    public static ResultWrap newOne(int res, long cplusplus_ptr){ return new ResultWrap(res,cplusplus_ptr); }

    @Override
    public void finalize(){ output=null;extra_info=null;ret=-1;size=0; }
}
