package billing;

/**
 * Stand-in for the payment service that the order, fee and top-up screens pay through. Billing can't be
 * had here, so every payment answers unpaid and nothing is charged.
 */
public class Billing
{
	/** Asks to pay the amount for the order; true only when it was paid, which here it never is. */
	public static boolean pay(String orderId, String amount)
	{
		return false;
	}
}
