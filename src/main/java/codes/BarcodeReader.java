package codes;

/**
 * Base of the barcode readers; CodeFormatter adds only static members.
 */
public abstract class BarcodeReader {
}
