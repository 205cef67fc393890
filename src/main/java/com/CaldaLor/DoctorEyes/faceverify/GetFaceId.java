/*
 * GetFaceId itself has no members. Its two nested static classes carry the request fields and the
 * reply, and the reply's result holds the faceId.
 */
package com.CaldaLor.DoctorEyes.faceverify;

/**
 * Request and reply of the face-verify service's getfaceid call (Api.get_faceid, JSON body): the
 * order and the person to verify go out, the faceId of the verification session comes back.
 */
public class GetFaceId {

    /** JSON body of getfaceid. */
    public static class GetFaceIdParam {
        public String webankAppId;
        public String orderNo;
        public String name;
        public String idNo;
        public String userId;
        public String sourcePhotoStr;
        public String sourcePhotoType;
        public String version;
        public String sign;
        public String nonce;
    }

    /** Reply of getfaceid; code "0" is success. */
    public static class GetFaceIdResponse {
        public String code;
        public String msg;
        public String bizSeqNo;
        public String transactionTime;
        public Result result;

        /**
         * Nested payload of the reply. It repeats bizSeqNo and transactionTime alongside orderNo,
         * faceId and a success string.
         */
        public static class Result {
            public String bizSeqNo;
            public String transactionTime;
            public String orderNo;
            public String faceId;
            public String success;
        }
    }
}
