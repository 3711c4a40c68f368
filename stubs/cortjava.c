/*
 * Stand-in of the browser: its native library cortjava, built from this file by the build. Each
 * native method of the scripting classes forwards, with its receiver (the object, or the class
 * for a static method) first, to the static method of the same name in standin.World, which does
 * the browser's part in Java. An exception thrown there reaches the Java caller.
 */
#include <jni.h>
#include <stdarg.h>

static jmethodID find(JNIEnv *env, jclass *world, const char *name, const char *sig)
{
    static jclass cls;
    if (!cls)
        cls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "standin/World"));
    *world = cls;
    return cls ? (*env)->GetStaticMethodID(env, cls, name, sig) : NULL;
}

#define CALLER(NAME, TYPE, CALL) \
static TYPE NAME(JNIEnv *env, const char *name, const char *sig, ...) \
{ \
    jclass world; \
    jmethodID method = find(env, &world, name, sig); \
    TYPE result = 0; \
    va_list args; \
    va_start(args, sig); \
    if (method) \
        result = (*env)->CALL(env, world, method, args); \
    va_end(args); \
    return result; \
}

CALLER(callInt, jint, CallStaticIntMethodV)
CALLER(callBoolean, jboolean, CallStaticBooleanMethodV)
CALLER(callFloat, jfloat, CallStaticFloatMethodV)
CALLER(callDouble, jdouble, CallStaticDoubleMethodV)
CALLER(callObject, jobject, CallStaticObjectMethodV)

static void callVoid(JNIEnv *env, const char *name, const char *sig, ...)
{
    jclass world;
    jmethodID method = find(env, &world, name, sig);
    va_list args;
    va_start(args, sig);
    if (method)
        (*env)->CallStaticVoidMethodV(env, world, method, args);
    va_end(args);
}

JNIEXPORT void JNICALL Java_vrml_VrmlObject_doAddRef(JNIEnv *env, jclass self, jint a0)
{
    callVoid(env, "doAddRef", "(Ljava/lang/Class;I)V", self, a0);
}

JNIEXPORT jdouble JNICALL Java_vrml_VrmlObject_makeTimeStamp(JNIEnv *env, jobject self)
{
    return callDouble(env, "makeTimeStamp", "(Lvrml/VrmlObject;)D", self);
}

JNIEXPORT void JNICALL Java_vrml_VrmlObject_doRelease(JNIEnv *env, jclass self, jint a0)
{
    callVoid(env, "doRelease", "(Ljava/lang/Class;I)V", self, a0);
}

JNIEXPORT jint JNICALL Java_vrml_BaseNode_getFieldHandle(JNIEnv *env, jobject self, jstring a0)
{
    return callInt(env, "getFieldHandle", "(Lvrml/VrmlObject;Ljava/lang/String;)I", self, a0);
}

JNIEXPORT jint JNICALL Java_vrml_BaseNode_getBrowserHandle(JNIEnv *env, jobject self)
{
    return callInt(env, "getBrowserHandle", "(Lvrml/VrmlObject;)I", self);
}

JNIEXPORT jstring JNICALL Java_vrml_BaseNode_getType(JNIEnv *env, jobject self)
{
    return (jstring) callObject(env, "getType", "(Lvrml/VrmlObject;)Ljava/lang/String;", self);
}

JNIEXPORT jstring JNICALL Java_vrml_BaseNode_getFieldName(JNIEnv *env, jobject self, jint a0)
{
    return (jstring) callObject(env, "getFieldName", "(Lvrml/VrmlObject;I)Ljava/lang/String;", self, a0);
}

JNIEXPORT void JNICALL Java_com_syrofen_cortona_vrml_PassiveScriptImpl_notifyPeer(JNIEnv *env, jobject self, jboolean a0)
{
    callVoid(env, "notifyPeer", "(Lcom/syrofen/cortona/vrml/PassiveScriptImpl;Z)V", self, a0);
}

JNIEXPORT jint JNICALL Java_com_syrofen_cortona_vrml_PassiveScriptImpl_getEventCount(JNIEnv *env, jobject self)
{
    return callInt(env, "getEventCount", "(Lcom/syrofen/cortona/vrml/PassiveScriptImpl;)I", self);
}

JNIEXPORT void JNICALL Java_com_syrofen_cortona_vrml_PassiveScriptImpl_getNextEvent(JNIEnv *env, jobject self, jobject a0)
{
    callVoid(env, "getNextEvent", "(Lcom/syrofen/cortona/vrml/PassiveScriptImpl;Lvrml/Event;)V", self, a0);
}

JNIEXPORT jint JNICALL Java_com_syrofen_cortona_vrml_PassiveScriptImpl_makeFieldHandle(JNIEnv *env, jobject self, jint a0)
{
    return callInt(env, "makeFieldHandle", "(Lcom/syrofen/cortona/vrml/PassiveScriptImpl;I)I", self, a0);
}

JNIEXPORT void JNICALL Java_com_syrofen_cortona_vrml_ConsoleOutputStream_write(JNIEnv *env, jobject self, jint a0)
{
    callVoid(env, "write", "(Lcom/syrofen/cortona/vrml/ConsoleOutputStream;I)V", self, a0);
}

JNIEXPORT void JNICALL Java_com_syrofen_cortona_vrml_ConsoleOutputStream_initialize(JNIEnv *env, jobject self, jint a0)
{
    callVoid(env, "initialize", "(Lcom/syrofen/cortona/vrml/ConsoleOutputStream;I)V", self, a0);
}

JNIEXPORT void JNICALL Java_com_syrofen_cortona_vrml_ConsoleOutputStream_writeBuffer(JNIEnv *env, jobject self, jbyteArray a0, jint a1, jint a2)
{
    callVoid(env, "writeBuffer", "(Lcom/syrofen/cortona/vrml/ConsoleOutputStream;[BII)V", self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_syrofen_cortona_vrml_ConsoleOutputStream_shutdown(JNIEnv *env, jobject self)
{
    callVoid(env, "shutdown", "(Lcom/syrofen/cortona/vrml/ConsoleOutputStream;)V", self);
}

JNIEXPORT void JNICALL Java_vrml_Browser_replaceWorld(JNIEnv *env, jobject self, jintArray a0)
{
    callVoid(env, "replaceWorld", "(Lvrml/Browser;[I)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Browser_setDescription(JNIEnv *env, jobject self, jstring a0)
{
    callVoid(env, "setDescription", "(Lvrml/Browser;Ljava/lang/String;)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Browser_addRoute(JNIEnv *env, jobject self, jint a0, jstring a1, jint a2, jstring a3)
{
    callVoid(env, "addRoute", "(Lvrml/Browser;ILjava/lang/String;ILjava/lang/String;)V", self, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_vrml_Browser_deleteRoute(JNIEnv *env, jobject self, jint a0, jstring a1, jint a2, jstring a3)
{
    callVoid(env, "deleteRoute", "(Lvrml/Browser;ILjava/lang/String;ILjava/lang/String;)V", self, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_vrml_Browser_getWorldURL(JNIEnv *env, jobject self)
{
    return (jstring) callObject(env, "getWorldURL", "(Lvrml/Browser;)Ljava/lang/String;", self);
}

JNIEXPORT jstring JNICALL Java_vrml_Browser_getVersion(JNIEnv *env, jobject self)
{
    return (jstring) callObject(env, "getVersion", "(Lvrml/Browser;)Ljava/lang/String;", self);
}

JNIEXPORT void JNICALL Java_vrml_Browser_loadURL(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1)
{
    callVoid(env, "loadURL", "(Lvrml/Browser;[Ljava/lang/String;[Ljava/lang/String;)V", self, a0, a1);
}

JNIEXPORT jfloat JNICALL Java_vrml_Browser_getCurrentSpeed(JNIEnv *env, jobject self)
{
    return callFloat(env, "getCurrentSpeed", "(Lvrml/Browser;)F", self);
}

JNIEXPORT jstring JNICALL Java_vrml_Browser_getName(JNIEnv *env, jobject self)
{
    return (jstring) callObject(env, "getName", "(Lvrml/Browser;)Ljava/lang/String;", self);
}

JNIEXPORT void JNICALL Java_vrml_Browser_createVrmlFromURL(JNIEnv *env, jobject self, jobjectArray a0, jint a1, jstring a2, jstring a3)
{
    callVoid(env, "createVrmlFromURL", "(Lvrml/Browser;[Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V", self, a0, a1, a2, a3);
}

JNIEXPORT jfloat JNICALL Java_vrml_Browser_getCurrentFrameRate(JNIEnv *env, jobject self)
{
    return callFloat(env, "getCurrentFrameRate", "(Lvrml/Browser;)F", self);
}

JNIEXPORT jintArray JNICALL Java_vrml_Browser_createHandlesFromString(JNIEnv *env, jobject self, jstring a0, jstring a1)
{
    return (jintArray) callObject(env, "createHandlesFromString", "(Lvrml/Browser;Ljava/lang/String;Ljava/lang/String;)[I", self, a0, a1);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getImageHeight(JNIEnv *env, jobject self)
{
    return callInt(env, "getImageHeight", "(Lvrml/Field;)I", self);
}

JNIEXPORT void JNICALL Java_vrml_Field_insertValueInt(JNIEnv *env, jobject self, jint a0, jint a1)
{
    callVoid(env, "insertValueInt", "(Lvrml/Field;II)V", self, a0, a1);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getImageComponents(JNIEnv *env, jobject self)
{
    return callInt(env, "getImageComponents", "(Lvrml/Field;)I", self);
}

JNIEXPORT void JNICALL Java_vrml_Field_insertValueDouble(JNIEnv *env, jobject self, jint a0, jdouble a1)
{
    callVoid(env, "insertValueDouble", "(Lvrml/Field;ID)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueField(JNIEnv *env, jobject self, jobject a0)
{
    callVoid(env, "setValueField", "(Lvrml/Field;Lvrml/Field;)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_get1ValueField(JNIEnv *env, jobject self, jint a0, jobject a1)
{
    callVoid(env, "get1ValueField", "(Lvrml/Field;ILvrml/Field;)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_insertValueNode(JNIEnv *env, jobject self, jint a0, jint a1)
{
    callVoid(env, "insertValueNode", "(Lvrml/Field;II)V", self, a0, a1);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getSize(JNIEnv *env, jobject self)
{
    return callInt(env, "getSize", "(Lvrml/Field;)I", self);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueFloatArray(JNIEnv *env, jobject self, jint a0, jfloatArray a1)
{
    callVoid(env, "setValueFloatArray", "(Lvrml/Field;I[F)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_addValueString(JNIEnv *env, jobject self, jstring a0)
{
    callVoid(env, "addValueString", "(Lvrml/Field;Ljava/lang/String;)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_insertValueString(JNIEnv *env, jobject self, jint a0, jstring a1)
{
    callVoid(env, "insertValueString", "(Lvrml/Field;ILjava/lang/String;)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_addValueNode(JNIEnv *env, jobject self, jint a0)
{
    callVoid(env, "addValueNode", "(Lvrml/Field;I)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueInt(JNIEnv *env, jobject self, jint a0)
{
    callVoid(env, "setValueInt", "(Lvrml/Field;I)V", self, a0);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getValueInt(JNIEnv *env, jobject self)
{
    return callInt(env, "getValueInt", "(Lvrml/Field;)I", self);
}

JNIEXPORT void JNICALL Java_vrml_Field_addValueInt(JNIEnv *env, jobject self, jint a0)
{
    callVoid(env, "addValueInt", "(Lvrml/Field;I)V", self, a0);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getImageWidth(JNIEnv *env, jobject self)
{
    return callInt(env, "getImageWidth", "(Lvrml/Field;)I", self);
}

JNIEXPORT jint JNICALL Java_vrml_Field_get1ValueInt(JNIEnv *env, jobject self, jint a0)
{
    return callInt(env, "get1ValueInt", "(Lvrml/Field;I)I", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_set1ValueInt(JNIEnv *env, jobject self, jint a0, jint a1)
{
    callVoid(env, "set1ValueInt", "(Lvrml/Field;II)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_addValueDouble(JNIEnv *env, jobject self, jdouble a0)
{
    callVoid(env, "addValueDouble", "(Lvrml/Field;D)V", self, a0);
}

JNIEXPORT jdouble JNICALL Java_vrml_Field_getValueDouble(JNIEnv *env, jobject self)
{
    return callDouble(env, "getValueDouble", "(Lvrml/Field;)D", self);
}

JNIEXPORT jdouble JNICALL Java_vrml_Field_get1ValueDouble(JNIEnv *env, jobject self, jint a0)
{
    return callDouble(env, "get1ValueDouble", "(Lvrml/Field;I)D", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_set1ValueDouble(JNIEnv *env, jobject self, jint a0, jdouble a1)
{
    callVoid(env, "set1ValueDouble", "(Lvrml/Field;ID)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_getValueFloatArray(JNIEnv *env, jobject self, jfloatArray a0)
{
    callVoid(env, "getValueFloatArray", "(Lvrml/Field;[F)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueDouble(JNIEnv *env, jobject self, jdouble a0)
{
    callVoid(env, "setValueDouble", "(Lvrml/Field;D)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_addValueFloat(JNIEnv *env, jobject self, jfloatArray a0)
{
    callVoid(env, "addValueFloat", "(Lvrml/Field;[F)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_insertValueFloat(JNIEnv *env, jobject self, jint a0, jfloatArray a1)
{
    callVoid(env, "insertValueFloat", "(Lvrml/Field;I[F)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueNode(JNIEnv *env, jobject self, jint a0)
{
    callVoid(env, "setValueNode", "(Lvrml/Field;I)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_getValueDoubleArray(JNIEnv *env, jobject self, jdoubleArray a0)
{
    callVoid(env, "getValueDoubleArray", "(Lvrml/Field;[D)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_delete(JNIEnv *env, jobject self, jint a0)
{
    callVoid(env, "delete", "(Lvrml/Field;I)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_clear(JNIEnv *env, jobject self)
{
    callVoid(env, "clear", "(Lvrml/Field;)V", self);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueFloat(JNIEnv *env, jobject self, jfloatArray a0)
{
    callVoid(env, "setValueFloat", "(Lvrml/Field;[F)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueDoubleArray(JNIEnv *env, jobject self, jint a0, jdoubleArray a1)
{
    callVoid(env, "setValueDoubleArray", "(Lvrml/Field;I[D)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueIntArray(JNIEnv *env, jobject self, jint a0, jintArray a1)
{
    callVoid(env, "setValueIntArray", "(Lvrml/Field;I[I)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_getValueIntArray(JNIEnv *env, jobject self, jintArray a0)
{
    callVoid(env, "getValueIntArray", "(Lvrml/Field;[I)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_getValueFloat(JNIEnv *env, jobject self, jfloatArray a0)
{
    callVoid(env, "getValueFloat", "(Lvrml/Field;[F)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_get1ValueFloat(JNIEnv *env, jobject self, jint a0, jfloatArray a1)
{
    callVoid(env, "get1ValueFloat", "(Lvrml/Field;I[F)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_set1ValueFloat(JNIEnv *env, jobject self, jint a0, jfloatArray a1)
{
    callVoid(env, "set1ValueFloat", "(Lvrml/Field;I[F)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueNodeArray(JNIEnv *env, jobject self, jint a0, jintArray a1)
{
    callVoid(env, "setValueNodeArray", "(Lvrml/Field;I[I)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_getValueNodeArray(JNIEnv *env, jobject self, jintArray a0)
{
    callVoid(env, "getValueNodeArray", "(Lvrml/Field;[I)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueStringArray(JNIEnv *env, jobject self, jint a0, jobjectArray a1)
{
    callVoid(env, "setValueStringArray", "(Lvrml/Field;I[Ljava/lang/String;)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_getValueStringArray(JNIEnv *env, jobject self, jobjectArray a0)
{
    callVoid(env, "getValueStringArray", "(Lvrml/Field;[Ljava/lang/String;)V", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_OnSignal(JNIEnv *env, jobject self, jint a0, jdouble a1)
{
    callVoid(env, "OnSignal", "(Lvrml/Field;ID)V", self, a0, a1);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getValueNode(JNIEnv *env, jobject self)
{
    return callInt(env, "getValueNode", "(Lvrml/Field;)I", self);
}

JNIEXPORT jint JNICALL Java_vrml_Field_get1ValueNode(JNIEnv *env, jobject self, jint a0)
{
    return callInt(env, "get1ValueNode", "(Lvrml/Field;I)I", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_set1ValueNode(JNIEnv *env, jobject self, jint a0, jint a1)
{
    callVoid(env, "set1ValueNode", "(Lvrml/Field;II)V", self, a0, a1);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueString(JNIEnv *env, jobject self, jstring a0)
{
    callVoid(env, "setValueString", "(Lvrml/Field;Ljava/lang/String;)V", self, a0);
}

JNIEXPORT jstring JNICALL Java_vrml_Field_getValueString(JNIEnv *env, jobject self)
{
    return (jstring) callObject(env, "getValueString", "(Lvrml/Field;)Ljava/lang/String;", self);
}

JNIEXPORT jstring JNICALL Java_vrml_Field_get1ValueString(JNIEnv *env, jobject self, jint a0)
{
    return (jstring) callObject(env, "get1ValueString", "(Lvrml/Field;I)Ljava/lang/String;", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_set1ValueString(JNIEnv *env, jobject self, jint a0, jstring a1)
{
    callVoid(env, "set1ValueString", "(Lvrml/Field;ILjava/lang/String;)V", self, a0, a1);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getFieldType(JNIEnv *env, jclass self, jint a0)
{
    return callInt(env, "getFieldType", "(Ljava/lang/Class;I)I", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_Propagate(JNIEnv *env, jobject self, jdouble a0)
{
    callVoid(env, "Propagate", "(Lvrml/Field;D)V", self, a0);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getCategory(JNIEnv *env, jclass self, jint a0)
{
    return callInt(env, "getCategory", "(Ljava/lang/Class;I)I", self, a0);
}

JNIEXPORT void JNICALL Java_vrml_Field_setValueImage(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jbyteArray a3)
{
    callVoid(env, "setValueImage", "(Lvrml/Field;III[B)V", self, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_vrml_Field_getImagePixels(JNIEnv *env, jobject self, jbyteArray a0)
{
    callVoid(env, "getImagePixels", "(Lvrml/Field;[B)V", self, a0);
}

JNIEXPORT jboolean JNICALL Java_vrml_Collider_doDistanceAlong(JNIEnv *env, jobject self, jfloatArray a0, jfloatArray a1, jintArray a2, jobject a3)
{
    return callBoolean(env, "doDistanceAlong", "(Lvrml/Collider;[F[F[ILvrml/Collinfo;)Z", self, a0, a1, a2, a3);
}

JNIEXPORT jboolean JNICALL Java_vrml_Collider_doMoveToAndDetect(JNIEnv *env, jobject self, jfloatArray a0, jfloatArray a1, jintArray a2, jfloatArray a3)
{
    return callBoolean(env, "doMoveToAndDetect", "(Lvrml/Collider;[F[F[I[F)Z", self, a0, a1, a2, a3);
}

JNIEXPORT jboolean JNICALL Java_vrml_Bounder_fillBounds(JNIEnv *env, jobject self, jint a0, jboolean a1, jfloatArray a2)
{
    return callBoolean(env, "fillBounds", "(Lvrml/Bounder;IZ[F)Z", self, a0, a1, a2);
}
