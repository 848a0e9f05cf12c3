// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the order's authorisation record.
package mm.sms.purchasesdk.a;

public class a_2 {
}
