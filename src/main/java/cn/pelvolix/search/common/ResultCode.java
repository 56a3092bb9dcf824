/*
 * Defines eight int result codes, 10000 through 10007, as compile-time constants that are inlined
 * into callers.
 */
package cn.pelvolix.search.common;

public interface ResultCode {
    
    int RESULT_FAILURE_CODE = 10005;
    
    int RESULT_SUCCESS_CODE = 10000;
    
    int RESULT_CODE_6 = 10006;
    
    int RESULT_CODE_1 = 10001;
    
    int RESULT_CODE_4 = 10004;
    
    int RESULT_CODE_2 = 10002;
    
    int RESULT_CODE_3 = 10003;
    
    int RESULT_CODE_7 = 10007;
    
}
