package billingsupport;

/** The monitor BillingDatabase's single instance is built under (BillingDatabase.lock). */
public final class ResultHolder {
}
