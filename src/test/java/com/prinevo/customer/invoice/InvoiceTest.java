/*
 * Robolectric UI tests drive the app's e-invoice screens against the test server, starting every
 * time from openInvoice, which logs in PHONE and opens the invoice home from the "mine" tab.
 * Fixtures are made straight on the server through OrdersForTests, InvoicesForTests and
 * server().state(), whose payOrder and issueInvoice move orders and invoices into the state a
 * screen needs. Screens are chained with next(), which yields the activity that the given one
 * started. waitUntil polls until the data loaded after a screen opens is visible, and only then is
 * that screen read or tapped.
 */
package com.prinevo.customer.invoice;

import static com.prinevo.customer.account.Ui.allText;
import static com.prinevo.customer.account.Ui.tapRow;
import static com.prinevo.customer.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.InvoiceActivity;
import com.prinevo.customer.activity.InvoiceDetailActivity;
import com.prinevo.customer.activity.InvoiceHistoryActivity;
import com.prinevo.customer.activity.InvoiceImageActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MakeInvoiceActivity;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.activity.QAActivity;
import com.prinevo.customer.activity.RelatedOrderActivity;
import com.prinevo.customer.activity.SelectOrderForInvoiceActivity;
import com.prinevo.stubs.shop.InvoicesForTests;
import com.prinevo.stubs.shop.OrdersForTests;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/** E-invoices for paid orders. */
public class InvoiceTest extends AppTest {
    /**
     * The account every test logs in with; the form must prefill it, and the server lists invoice
     * requests under it.
     */
    private static final String PHONE = "13800000001";
    /**
     * Set by openInvoice so the main screen stays referenced for the whole test.
     */
    private MainPresenterActivity main;

    @Test
    public void invoiceHomeAndItsQuestions() {
        InvoiceActivity invoice = openInvoice();
        click(invoice.findViewById(R.id.tv_make_invoice_desc));
        QAActivity qa = next(invoice);
        // The questions arrive after the screen opens, so the test polls for a known question
        // before reading the page title.
        waitUntil("the answers", () -> allText(qa.findViewById(R.id.recyclerView)).contains("如何开具发票？"));
        assertTrue(allText(qa.getWindow().getDecorView()).contains("发票问题"));
    }

    @Test
    public void selectPaidOrdersAndRequestAnInvoice() {
        InvoiceActivity invoice = openInvoice();
        // Two paid orders and one unpaid order, so the list can show that only paid ones are
        // offered.
        paidOrder("p01");
        paidOrder("p03");
        OrdersForTests.place(server(), PHONE, "pl1", "p05"); // unpaid: not to be invoiced
        click(invoice.findViewById(R.id.tv_make_invoice));
        SelectOrderForInvoiceActivity select = next(invoice);
        RecyclerView orders = select.findViewById(R.id.rv_order_for_invoice);
        // Each row carries the amount label once, so two rows split the text into three pieces; a
        // third row for the unpaid p05 would give four.
        waitUntil("the paid orders", () -> allText(orders).split("可开票金额").length == 3);
        click(select.findViewById(R.id.tv_select_all));
        // Read before leaving the screen so the form's total can be checked against it.
        String sum = text(select, R.id.tv_sum);
        click(select.findViewById(R.id.ll_next));
        MakeInvoiceActivity make = next(select);
        waitUntil("the form", () -> make.findViewById(R.id.tv_submit).isShown());
        // The selection screen shows "共 ¥X" and the form shows "X 元", so "共 ¥12.00" must reappear
        // as "12.00 元".
        assertEquals(sum.replace("共 ¥", "") + " 元", "" + text(make, R.id.tv_sum));
        click(make.findViewById(R.id.rb_personal));
        ((EditText) make.findViewById(R.id.et_invoice_title_name)).setText("林小姐");
        ((EditText) make.findViewById(R.id.et_email_address)).setText("lin@example.com");
        // The phone field is prefilled with the logged-in number.
        assertEquals(PHONE, text(make, R.id.et_phone));
        click(make.findViewById(R.id.tv_submit));
        // Submitting opens a confirmation dialog that echoes the entered title before anything is
        // sent.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(allText(confirm.getCustomView()).contains("林小姐"));
        click(confirm.getActionButton(DialogAction.POSITIVE));
        // Confirming shows the CommitOkDialog fragment, and its negative button closes the form.
        DialogFragment ok = dialog(make, "CommitOkDialog");
        click(ok.getDialog().findViewById(R.id.tv_negative));
        assertTrue(make.isFinishing());
        // Robolectric does not route a finished activity's result to its caller, so the form's
        // result code is handed to the selection screen, which then finishes too.
        shadowOf(select).receiveResult(make.getIntent(), shadowOf(make).getResultCode(), null);
        assertTrue(select.isFinishing());
        // One submission makes exactly one invoice request on the server.
        assertEquals(1, server().state().invoiceRequestIds(PHONE).size());
        // the invoiced orders are no longer offered
        click(invoice.findViewById(R.id.tv_make_invoice));
        SelectOrderForInvoiceActivity again = next(invoice);
        // Orders that already have a request are left out, so the list falls back to its
        // empty-state text.
        waitUntil("the empty list", () -> allText(again.findViewById(R.id.rv_order_for_invoice)).contains("暂无相关数据"));
    }

    /** The form catches a missing title, a company without its tax number and a wrong e-mail. */
    @Test
    public void formMistakesAreCaught() {
        InvoiceActivity invoice = openInvoice();
        paidOrder("p01");
        click(invoice.findViewById(R.id.tv_make_invoice));
        SelectOrderForInvoiceActivity select = next(invoice);
        waitUntil("the paid order", () -> select.findViewById(R.id.tv_select_all).isShown());
        click(select.findViewById(R.id.tv_select_all));
        click(select.findViewById(R.id.ll_next));
        MakeInvoiceActivity make = next(select);
        waitUntil("the form", () -> make.findViewById(R.id.tv_submit).isShown());
        // With nothing filled in, the missing title is the first error reported.
        click(make.findViewById(R.id.tv_submit));
        assertEquals(make.getString(R.string.invoice_head_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) make.findViewById(R.id.et_invoice_title_name)).setText("某某有限公司");
        click(make.findViewById(R.id.tv_submit));
        assertEquals(make.getString(R.string.tax_num_not_null_for_company), ShadowToast.getTextOfLatestToast());
        ((EditText) make.findViewById(R.id.et_tax_num)).setText("91350100MA2XXXXX0X");
        ((EditText) make.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) make.findViewById(R.id.et_email_address)).setText("lin.example.com");
        // The address lacks "@", so only the e-mail check can fail here.
        click(make.findViewById(R.id.tv_submit));
        assertEquals(make.getString(R.string.email_not_valid), ShadowToast.getTextOfLatestToast());
        // None of the rejected submits reached the server.
        assertEquals(0, server().state().invoiceRequestIds(PHONE).size());
    }

    @Test
    public void historyDetailAndRelatedOrders() {
        InvoiceActivity invoice = openInvoice();
        String order = paidOrder("p01");
        // The request is issued on the server, so the history shows it in the issued state.
        String requested = InvoicesForTests.request(server(), PHONE, "林小姐", order);
        server().state().issueInvoice(requested);
        click(invoice.findViewById(R.id.tv_invoice_history));
        InvoiceHistoryActivity history = next(invoice);
        RecyclerView list = history.findViewById(R.id.rv_invoice_history);
        waitUntil("the history", () -> allText(list).contains("已开票"));
        assertTrue(allText(list).contains("元 电子发票"));
        // Only one invoice exists, so the first row is the one just issued.
        click(list.getChildAt(0));
        InvoiceDetailActivity detail = next(history);
        waitUntil("the detail", () -> "已开票".equals(text(detail, R.id.tv_invoice_state)));
        assertEquals("林小姐", text(detail, R.id.tv_invoice_head));
        click(detail.findViewById(R.id.ll_check_orders));
        RelatedOrderActivity related = next(detail);
        RecyclerView orders = related.findViewById(R.id.rv_related_order);
        waitUntil("the related order", () -> orders.getChildCount() > 0);
        tapRow(orders, 0);
        OrderDetailActivity opened = next(related);
        // The related order's detail screen receives the order id as its "data" extra.
        assertEquals(order, opened.getIntent().getStringExtra("data"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved picture's pixels
    public void viewAndSaveTheInvoiceImage() throws IOException {
        InvoiceDetailActivity detail = issuedInvoiceDetail();
        click(detail.findViewById(R.id.rl_check));
        InvoiceImageActivity viewer = next(detail);
        // The pager shows one picture for this invoice.
        assertEquals("1 / 1", text(viewer, R.id.tv_pager));
        waitUntil("the picture", () -> viewer.findViewById(R.id.iv_action).isShown());
        click(viewer.findViewById(R.id.iv_action));
        assertEquals("图片已保存到/Pictures/shopapp", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shopapp");
        // Saving writes exactly one file into Pictures/shopapp.
        assertEquals(1, saved.listFiles().length);
        // the picture that the image host serves for the invoice's path
        String issued = server().state().invoiceRequestIds(PHONE).get(0);
        // The server serves the picture at invoice/<request id>.png, the same id the request was
        // made under.
        BufferedImage served = ImageIO.read(new URL(server().baseUrl() + "invoice/" + issued + ".png"));
        BufferedImage kept = ImageIO.read(saved.listFiles()[0]);
        // (scaled to the screen: the same shape and colour)
        assertEquals((double) served.getWidth() / served.getHeight(), (double) kept.getWidth() / kept.getHeight(), 0.02);
        // The served top-left pixel is set against the saved centre pixel.
        Color a = new Color(served.getRGB(0, 0));
        Color b = new Color(kept.getRGB(kept.getWidth() / 2, kept.getHeight() / 2));
        // The summed channel differences must not exceed 12; for example (200,10,10) against
        // (196,14,12) differs by 4+4+2=10 and passes, and a failure message shows both colours.
        assertTrue(a + " / " + b, Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen())
                + Math.abs(a.getBlue() - b.getBlue()) <= 12);
    }

    @Test
    public void resendAnIssuedInvoice() {
        InvoiceDetailActivity detail = issuedInvoiceDetail();
        click(detail.findViewById(R.id.tv_resubmit));
        // Resending answers with a success toast once the server replies, so the test waits for
        // it.
        waitUntil("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Makes one issued invoice and opens its detail, returning once the resend button is shown;
     * used by the image and resend tests.
     */
    private InvoiceDetailActivity issuedInvoiceDetail() {
        InvoiceActivity invoice = openInvoice();
        String requested = InvoicesForTests.request(server(), PHONE, "林小姐", paidOrder("p01"));
        server().state().issueInvoice(requested);
        click(invoice.findViewById(R.id.tv_invoice_history));
        InvoiceHistoryActivity history = next(invoice);
        RecyclerView list = history.findViewById(R.id.rv_invoice_history);
        // The row count is checked first because child 0 is tapped right after.
        waitUntil("the history", () -> list.getChildCount() > 0 && allText(list).contains("已开票"));
        click(list.getChildAt(0));
        InvoiceDetailActivity detail = next(history);
        waitUntil("the detail", () -> detail.findViewById(R.id.tv_resubmit).isShown());
        return detail;
    }

    /**
     * Places an order for the product for PHONE on the server, marks it paid there and returns its
     * id.
     */
    private String paidOrder(String productId) {
        String id = OrdersForTests.place(server(), PHONE, "pl1", productId);
        server().state().payOrder(id);
        return id;
    }

    /**
     * Launches to the main screen, logs in, switches to the "mine" tab and taps the invoice row;
     * the invoice home is the activity that row starts.
     */
    private InvoiceActivity openInvoice() {
        main = launchToMain();
        logIn(main, PHONE);
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.rl_invoice));
        return next(main);
    }
}
