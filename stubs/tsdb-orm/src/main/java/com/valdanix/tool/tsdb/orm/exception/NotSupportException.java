// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): NotSupportException (unchecked)
// reports something the library (or a caller's setting) does not support.
package com.valdanix.tool.tsdb.orm.exception;

public class NotSupportException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotSupportException(String message) {
        super(message);
    }
}
