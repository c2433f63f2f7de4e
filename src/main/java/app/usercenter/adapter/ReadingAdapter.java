/*
 * Binds reading records into item_my_reading rows and opens a book on tap. The adapter registers
 * itself as item click listener in its constructor. onItemClick looks up the record and passes its
 * book id, made text by appending an empty string, to IntroductionBookActivity.
 */
package app.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.bean.MyReadingBean;

/**
 * The user's reading records (cover, book name, reading time); a tap opens the book's page.
 */
public class ReadingAdapter extends BaseQuickAdapter<MyReadingBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;

    public ReadingAdapter(Context context) {
        super(R.layout.item_my_reading);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReadingBean item) {
        ImageView bookImage = helper.getView(R.id.book_image);
        Glide.with(context).load(item.getBookIcon()).into(bookImage);
        helper.setText(R.id.book_name, item.getBookName());
        helper.setText(R.id.read_time, item.getCreateTime());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyReadingBean item = getItem(position);
        // A null item from getItem is ignored.
        if (item != null) {
            IntroductionBookActivity.openActivity(context, item.getBookId() + "");
        }
    }
}
