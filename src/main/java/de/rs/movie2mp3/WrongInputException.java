package de.rs.movie2mp3;

public class WrongInputException extends ConversionException {
    // a ConversionException, but the input is wrong.
}
