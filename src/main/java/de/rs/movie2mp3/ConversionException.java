/*
 * Checked exception for conversion failures, built empty, with a message, or wrapping a cause.
 */
package de.rs.movie2mp3;

public class ConversionException extends Exception {
    ConversionException() {
    }

    ConversionException(String message) {
        super(message);
    }

    ConversionException(Throwable cause) {
        super(cause);
    }
}
