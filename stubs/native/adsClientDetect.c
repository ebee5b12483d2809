/*
 * Stand-in for the native adsClientDetect library (the vendor's JNI encryption SDK), which can't
 * be had. It implements every native method of ads_client_sdkJNI. No licence is ever accepted:
 * create always answers E_SDK_AUTH_FAIL. The encryptions are a keyed hash stream turned to hex.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>
#include <time.h>

#define NO_ERROR 0
#define E_SDK_AUTH_FAIL ((2 << 16) + 2)
#define WRAP "com/obtavio/ads/adsclientsdk/innertype/ResultWrap"

static uint64_t mix(uint64_t x) {
  x += 0x9e3779b97f4a7c15ULL;
  x = (x ^ (x >> 30)) * 0xbf58476d1ce4e5b9ULL;
  x = (x ^ (x >> 27)) * 0x94d049bb133111ebULL;
  return x ^ (x >> 31);
}

static jbyteArray bytes(JNIEnv *env, const char *s, int n) {
  jbyteArray a = (*env)->NewByteArray(env, n);
  (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)s);
  return a;
}

static void hex(const unsigned char *in, int n, char *out) {
  static const char d[] = "0123456789abcdef";
  for (int i = 0; i < n; i++) { out[2 * i] = d[in[i] >> 4]; out[2 * i + 1] = d[in[i] & 15]; }
  out[2 * n] = 0;
}

static jbyteArray trace_id(JNIEnv *env) {
  unsigned char r[16]; char h[33];
  FILE *f = fopen("/dev/urandom", "rb");
  if (!f || fread(r, 1, 16, f) != 16) {
    uint64_t s = mix((uint64_t)time(NULL) ^ (uint64_t)clock() ^ (uint64_t)(uintptr_t)r);
    for (int i = 0; i < 16; i++) { if (i % 8 == 0) s = mix(s); r[i] = (unsigned char)(s >> (8 * (i % 8))); }
  }
  if (f) fclose(f);
  hex(r, 16, h);
  return bytes(env, h, 32);
}

/* Hex of plain XOR a stream seeded by key and item; same length doubled. */
static jbyteArray cipher(JNIEnv *env, jstring key, jint item, jbyteArray plain) {
  const char *k = (*env)->GetStringUTFChars(env, key, NULL);
  uint64_t s = 1469598103934665603ULL ^ (uint64_t)(uint32_t)item;
  for (const char *p = k; *p; p++) s = (s ^ (unsigned char)*p) * 1099511628211ULL;
  (*env)->ReleaseStringUTFChars(env, key, k);
  jsize n = (*env)->GetArrayLength(env, plain);
  unsigned char in[n + 1]; char out[2 * n + 1];
  (*env)->GetByteArrayRegion(env, plain, 0, n, (jbyte *)in);
  for (jsize i = 0; i < n; i++) { s = mix(s ^ in[i]); in[i] ^= (unsigned char)(s >> 32); }
  hex(in, n, out);
  return bytes(env, out, 2 * n);
}

static jobject wrap(JNIEnv *env, jint ret, jbyteArray output) {
  jclass c = (*env)->FindClass(env, WRAP);
  jobject w = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(I)V"),
                                output ? (*env)->GetArrayLength(env, output) : 0);
  (*env)->SetIntField(env, w, (*env)->GetFieldID(env, c, "ret", "I"), ret);
  (*env)->SetObjectField(env, w, (*env)->GetFieldID(env, c, "output", "[B"), output);
  (*env)->SetObjectField(env, w, (*env)->GetFieldID(env, c, "extra_info", "[B"), trace_id(env));
  return w;
}

static jint map(JNIEnv *env, jstring key, jintArray keys, jobject in, jobject out) {
  jclass ic = (*env)->GetObjectClass(env, in), oc = (*env)->GetObjectClass(env, out);
  jobject vec = (*env)->GetObjectField(env, in, (*env)->GetFieldID(env, ic, "input", "Ljava/util/Vector;"));
  jmethodID get = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, vec), "get", "(I)Ljava/lang/Object;");
  jobjectArray values = (*env)->GetObjectField(env, out, (*env)->GetFieldID(env, oc, "values", "[[B"));
  jsize n = (*env)->GetArrayLength(env, keys);
  jint k[n + 1];
  (*env)->GetIntArrayRegion(env, keys, 0, n, k);
  for (jsize i = 0; i < n; i++) {
    jbyteArray plain = (*env)->CallObjectMethod(env, vec, get, i);
    (*env)->SetObjectArrayElement(env, values, k[i], cipher(env, key, k[i], plain));
  }
  (*env)->SetObjectField(env, out, (*env)->GetFieldID(env, oc, "extra_info", "[B"), trace_id(env));
  (*env)->SetIntField(env, out, (*env)->GetFieldID(env, oc, "ret", "I"), NO_ERROR);
  return NO_ERROR;
}

#define F(name) JNICALL Java_com_obtavio_ads_adsclientsdk_ads_1client_1sdkJNI_##name

JNIEXPORT void F(delete_1ADSContextInterface)(JNIEnv *env, jclass c, jlong p) {}

JNIEXPORT jlong F(ADSContextInterface_1SWIGUpcast)(JNIEnv *env, jclass c, jlong p) { return p; }

JNIEXPORT jstring F(build_1extra_1info_1buf)(JNIEnv *env, jclass c, jstring os, jstring model) {
  const char *o = os ? (*env)->GetStringUTFChars(env, os, NULL) : "";
  const char *m = model ? (*env)->GetStringUTFChars(env, model, NULL) : "";
  char buf[512];
  snprintf(buf, sizeof buf, "os=%s;model=%s", o, m);
  if (os) (*env)->ReleaseStringUTFChars(env, os, o);
  if (model) (*env)->ReleaseStringUTFChars(env, model, m);
  return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jobject F(ADSContextInterface_1create_1ads_1context)(JNIEnv *env, jclass c, jstring appid, jstring license, jstring dev) {
  return wrap(env, E_SDK_AUTH_FAIL, NULL);
}

JNIEXPORT jobject F(ADSContextInterface_1generate_1uid)(JNIEnv *env, jclass c, jlong p) {
  return wrap(env, NO_ERROR, trace_id(env));
}

JNIEXPORT jobject F(ADSContextInterface_1encrypt_1with_1uid_1single)(JNIEnv *env, jclass c, jlong p, jstring uid, jint item, jbyteArray plain) {
  return wrap(env, NO_ERROR, cipher(env, uid, item, plain));
}

JNIEXPORT jobject F(ADSContextInterface_1encrypt_1with_1passport_1id_1single)(JNIEnv *env, jclass c, jlong p, jstring id, jint item, jbyteArray plain) {
  return wrap(env, NO_ERROR, cipher(env, id, item, plain));
}

JNIEXPORT jint F(ADSContextInterface_1encrypt_1with_1oauthcode_1map)(JNIEnv *env, jclass c, jlong p, jstring code, jintArray keys, jobject in, jobject out) {
  return map(env, code, keys, in, out);
}

JNIEXPORT jint F(ADSContextInterface_1encrypt_1with_1uid_1map)(JNIEnv *env, jclass c, jlong p, jstring uid, jintArray keys, jobject in, jobject out) {
  return map(env, uid, keys, in, out);
}

JNIEXPORT jint F(ADSContextInterface_1encrypt_1with_1passport_1id_1map)(JNIEnv *env, jclass c, jlong p, jstring id, jintArray keys, jobject in, jobject out) {
  return map(env, id, keys, in, out);
}
