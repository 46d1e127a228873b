/*
 * Enumerates the HTTP status codes that the error handling refers to. getCode finds a constant by
 * linear search, so the declaration order does not matter.
 */
package com.pelvinex.android.vmcp.rest.errorhandler;

public enum ErrorCode {

	CODE_200(200),
	CODE_201(201),
	CODE_204(204),
	CODE_400(400),
	CODE_401(401),
	CODE_403(403),
	CODE_404(404),
	CODE_405(405),
	CODE_409(409),
    CODE_406(406),
    CODE_408(408),
    CODE_411(411),
    CODE_413(413),
    CODE_414(414),
    CODE_415(415),
    CODE_422(422),
	CODE_500(500),
	CODE_503(503),
	CODE_501(501),
	CODE_505(505);



	private int code;

    ErrorCode(int code) {
        this.code = code;
    }


    /**
     * An unlisted status falls back to CODE_500, so 418 returns CODE_500.
     */
    public static ErrorCode getCode(int code) {
        for (ErrorCode value : ErrorCode.values()) {
            if (value.code == code)
                return value;
        }
        return CODE_500;
    }

    public int value() {
        return code;
    }
}
