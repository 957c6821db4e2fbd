/*
 * Shows a book's text from a bundled asset and remembers how far the reader scrolled. onCreate
 * takes the Book from the intent and reads the asset named after its title. After layout it
 * restores the saved scroll offset, and onDestroy stores the current offset under the same
 * title-based key.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Book;

import java.io.IOException;
import java.io.InputStream;

public class BookActivity extends BaseActivity {

    private Book book;
    private TextView tv;
    private ScrollView sv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        book = (Book) getIntent().getSerializableExtra("book");
        tv = findViewById(R.id.text);
        sv = findViewById(R.id.sv);

        //得到asset中的文件  读取并显示
        InputStream is;

        try {
            is = getAssets().open(book.title+".txt");

            // The buffer is sized from available() and filled by one read(), then decoded as
            // GB2312.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String text = new String(buffer,"GB2312");

            tv.setText(text);

        } catch (IOException e) {
            Log.e("test", "failed to read book " + book.title, e);
            Toast.makeText(this, book.title + "读取失败", Toast.LENGTH_SHORT).show();
        }



        // Posting waits until the ScrollView has laid out the text; before that there is no
        // content height to scroll into.
        sv.post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("santi",MODE_PRIVATE);
                // The key is the title plus "_y"; with nothing saved it is 0, the top.
                int y = sp.getInt(book.title+"_y",0);

                Log.d("test","get y = "+ y);

                sv.scrollTo(0,y);
            }
        });


    }

    @Override
    protected void onDestroy() {

        // Saved with commit() under the same key that onCreate reads back.
        int y = sv.getScrollY();
        Log.d("test","y = "+ y);

        //存取位置
        getSharedPreferences("santi",MODE_PRIVATE).edit()
                .putInt(book.title+"_y",y).commit();


        super.onDestroy();
    }



}
