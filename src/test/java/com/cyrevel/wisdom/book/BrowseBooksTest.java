/*
 * Each test opens one browsing screen with an Intent extra naming the language or kind, then reads
 * its RecyclerView cells through AppStart.cell. The helpers item, names and cover turn a cell into
 * the name it shows and the view that opens it. Assertions can therefore compare sorted name sets
 * instead of cell positions, and find the view to click by name. shelf returns only once the shelf
 * holds three items. A test that moves to a new screen takes it from BookApp.next.
 */
package com.cyrevel.wisdom.book;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.PictureBookGirdActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookSeriesActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.zenvetix.activity.HuiBenMoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

import host.AppStart;
import server.StubServer;

/**
 * Browsing the library: a language's shelf with its series and books, a series' own books, the
 * shelf's filter by catalog, an album that is not paid for, the older paged list's category picker
 * and the older "more books" page.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseBooksTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        BookApp.start(server, "student1");
    }

    @After
    public void tearDown() {
        BookApp.stop(server);
    }

    private static Activity shelf(String type) {
        // The wait is for exactly 3 items, which is what both shelves used here hold: Chinese has
        // one series and two books, and English has one album and two books.
        Activity shelf = BookApp.open(HuibenGridShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuibenGridShowActivity.class).putExtra("type", type));
        BookApp.until(() -> list(shelf, R.id.recycler_view).getAdapter().getItemCount() == 3, 10);
        return shelf;
    }

    private static RecyclerView list(Activity activity, int id) {
        // The id names a PullRefreshRecyclerView, and getRefreshableView gives the RecyclerView
        // inside it; the cast fails if the id names any other view type.
        return ((PullRefreshRecyclerView) activity.findViewById(id)).getRefreshableView();
    }

    /** The name of the book, album or series that a list's cell shows, with the view that opens it. */
    private static Object[] item(RecyclerView list, int position) {
        // Cells are told apart by what they hold: a book_img holding a PictureBookBean gives the
        // book name, one holding a PictureBookAlbumBean gives the album's series name, and any
        // other cell is read as a series cell.
        View cell = AppStart.cell(list, position);
        ScaleImageView cover = cell.findViewById(R.id.book_img);
        if (cover != null && cover.getObject() instanceof PictureBookBean) {
            return new Object[]{((PictureBookBean) cover.getObject()).getBookName(), cover};
        } else if (cover != null && cover.getObject() instanceof PictureBookAlbumBean) {
            return new Object[]{((PictureBookAlbumBean) cover.getObject()).getSeriesName(), cover};
        }
        // A series cell is named by its series_name text and opened through series_icon; a cell
        // with neither book_img nor series_name fails here with NullPointerException.
        return new Object[]{((TextView) cell.findViewById(R.id.series_name)).getText().toString(), cell.findViewById(R.id.series_icon)};
    }

    /**
     * The names a list shows. The shelf asks for its series and its books at once and places them
     * in the order the answers come, so the names are sorted.
     */
    private static Set<String> names(RecyclerView list) {
        // A TreeSet orders strings by their UTF-16 code units, which puts Latin titles before
        // Chinese ones and merges duplicate names. For example, the English shelf prints as [Good
        // Night, Little Owl, The Red Ball, 英语晚安专辑], where the first title itself contains a comma.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add((String) item(list, i)[0]);
        }
        return names;
    }

    private static View cover(RecyclerView list, String name) {
        // The first cell whose name matches wins, and a name that no cell shows fails the test
        // with the name in the message.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object[] item = item(list, i);
            if (name.equals(item[0])) {
                return (View) item[1];
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    @Test
    public void aShelfShowsItsLanguagesSeriesAndBooksAndTheSeriesOpensItsOwnBooks() {
        Activity shelf = shelf("Chinese");
        RecyclerView books = list(shelf, R.id.recycler_view);
        assertEquals("[动物好朋友, 小兔子种萝卜, 小猫学刷牙]", names(books).toString());

        cover(books, "动物好朋友").performClick();
        Activity seriesPage = BookApp.next(shelf);
        assertEquals(PictureBookSeriesActivity.class, seriesPage.getClass());
        // The series page holds its list under a different id, pullRefushRecyclerView, not
        // recycler_view.
        RecyclerView seriesBooks = list(seriesPage, R.id.pullRefushRecyclerView);
        assertEquals("[小兔子种萝卜, 小猫学刷牙]", names(seriesBooks).toString());
        cover(seriesBooks, "小猫学刷牙").performClick();
        assertEquals(IntroductionBookActivity.class, BookApp.next(seriesPage).getClass());
    }

    @Test
    public void theShelfsFilterKeepsTheBooksOfTheCatalogChosen() {
        Activity shelf = shelf("Chinese");
        shelf.findViewById(R.id.img_select).performClick();
        // Catalog cells are plain TextViews: position 0 is 全部分类, and 1 and 2 are the language's
        // catalogs.
        RecyclerView catalogs = shelf.findViewById(R.id.recycler_view_age);
        BookApp.until(() -> catalogs.getAdapter() != null, 10);
        assertEquals(3, catalogs.getAdapter().getItemCount());
        assertEquals("全部分类", ((TextView) AppStart.cell(catalogs, 0)).getText().toString());
        TextView habits = (TextView) AppStart.cell(catalogs, 2);
        assertEquals("生活习惯", habits.getText().toString());
        habits.performClick();
        shelf.findViewById(R.id.siv_ensure).performClick();
        // The wait ends once the list has shrunk to 2 items; the settle after it runs before the
        // names are read.
        BookApp.until(() -> list(shelf, R.id.recycler_view).getAdapter().getItemCount() == 2, 10);
        BookApp.settle(1);

        // The series 动物好朋友 stays beside the one matching book after filtering by 生活习惯.
        assertEquals("[动物好朋友, 小猫学刷牙]", names(list(shelf, R.id.recycler_view)).toString());
    }

    @Test
    public void theShelfsFilterNamesEachSeriesOfItsLanguage() {
        Activity shelf = shelf("Chinese");
        shelf.findViewById(R.id.img_select).performClick();
        // The filter panel is opened and settled before load_more is clicked; the series list is
        // read from series_recycler_view_2 once its adapter is set.
        BookApp.settle(1);
        shelf.findViewById(R.id.load_more).performClick();
        RecyclerView series = shelf.findViewById(R.id.series_recycler_view_2);
        BookApp.until(() -> series.getAdapter() != null, 10);
        assertEquals(1, series.getAdapter().getItemCount());
        // The Chinese stub data holds one series, so position 0 is that series.
        assertEquals("动物好朋友", ((TextView) AppStart.cell(series, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aBookOfAnAlbumNotPaidForOpensTheAlbumsPayingPageInsteadOfItsDetail() {
        Activity shelf = shelf("English");
        RecyclerView books = list(shelf, R.id.recycler_view);
        // The album appears under its series name, through the PictureBookAlbumBean branch of
        // item.
        assertEquals("[Good Night, Little Owl, The Red Ball, 英语晚安专辑]", names(books).toString());

        cover(books, "The Red Ball").performClick();
        Activity album = BookApp.next(shelf);
        assertEquals(PictureBookAlbumActivity.class, album.getClass());
        // Clicking a book of the album opens the album screen with the paying bar visible and the
        // price text 19.90元, not the book's detail.
        assertEquals(View.VISIBLE, album.findViewById(R.id.rel_pay).getVisibility());
        assertEquals("19.90元", ((TextView) album.findViewById(R.id.text5)).getText().toString());
    }

    @Test
    public void theOlderPagedListsCategoryPickerOffersTheCatalogsOfItsLanguage() {
        Activity grid = BookApp.open(PictureBookGirdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureBookGirdActivity.class).putExtra("HuiBenType", "Chinese"));
        TextView category = grid.findViewById(R.id.classify_content);
        assertEquals("全部分类", category.getText().toString());
        category.performClick();
        BookApp.settle(1);
        RecyclerView catalogs = grid.findViewById(R.id.classify_recyclerview);
        assertEquals(3, catalogs.getAdapter().getItemCount());               // 全部分类 and the two Chinese catalogs
    }

    @Test
    public void theMoreBooksPageListsTheBooksOfItsLanguage() {
        Activity more = BookApp.open(HuiBenMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuiBenMoreActivity.class).putExtra("type", 2));
        assertEquals("英文绘本", ((TextView) more.findViewById(R.id.text_title)).getText().toString());
        RecyclerView books = more.findViewById(R.id.rcv_people_dub);
        assertEquals(2, books.getAdapter().getItemCount());
    }
}
