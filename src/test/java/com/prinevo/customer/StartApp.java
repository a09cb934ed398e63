package com.prinevo.customer;

import static com.prinevo.customer.start.Screens.visibleTexts;

import android.support.design.widget.TabLayout;

import com.prinevo.customer.activity.MainPresenterActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"), not one of the tests: starts the backend stand-in, launches
 * the app from its launcher activity as a first start goes (guide page, located delivery place)
 * and prints the screen it reached: its title, the bottom tabs and the texts the home page shows.
 * Run: mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@Config(qualifiers = "w411dp-h891dp") // a common phone screen
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainPresenterActivity main = launchToMain();
        waitUntil("the home page's products", () -> visibleTexts(main).stream().anyMatch(text -> text.startsWith("¥")));
        TabLayout tabs = main.findViewById(R.id.tl_tabs);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(String.valueOf(tabs.getTabAt(i).getTag()) + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        StringBuilder out = new StringBuilder("\n==== The app reached: " + main.getClass().getSimpleName() + "\n");
        out.append("Title: ").append(main.getTitle()).append('\n');
        out.append("Bottom tabs: ").append(String.join(" | ", tabNames)).append('\n');
        out.append("Home page shows (on screen):\n");
        for (String text : visibleTexts(main.findViewById(R.id.contentFrame))) {
            out.append("  ").append(text).append('\n');
        }
        System.out.println(out.append("====").toString());
    }
}
