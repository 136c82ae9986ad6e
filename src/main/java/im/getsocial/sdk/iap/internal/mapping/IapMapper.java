package im.getsocial.sdk.iap.internal.mapping;

import im.getsocial.sdk.iap.internal.model.IapValidationResult;
import im.getsocial.sdk.internal.g.messages.ReceiptItem;
import im.getsocial.sdk.internal.thrift.messages.ValidateIapResponse;

/**
 * Static conversions of purchase validation messages.
 */
public final class IapMapper {
    private IapMapper() {
    }

    /**
     * Valid only when the receipt has items and every item is marked valid (isValid present and not
     * 0).
     */
    public static IapValidationResult toValidationResult(ValidateIapResponse response) {
        // A missing receipt, a missing item list or an empty list counts as invalid, so an empty
        // receipt never passes.
        if (response.receipt == null || response.receipt.items == null || response.receipt.items.isEmpty()) {
            return new IapValidationResult(false);
        }
        for (ReceiptItem item : response.receipt.items) {
            // The first invalid item decides the result; for example, items marked 1, 1, 0 give
            // false.
            if (item.isValid == null || item.isValid == 0) {
                return new IapValidationResult(false);
            }
        }
        return new IapValidationResult(true);
    }
}
