/*
 * Shows up to three images in a swipeable ViewPager. The page list is built from the intent's
 * image strings and the img1 to img3 flags, and the pager opens at the page chosen by imagePos.
 */
package braralin.com;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import braralin.com.adapter.MyCustomPagerAdapter;

public class ImageSliderActivity extends AppCompatActivity {
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;
    private int imgPos;
    private String imageTxt1, imageTxt2, imageTxt3,imageTxt4;
    String[] images={};
    private boolean img1, img2, img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        viewPager=findViewById(R.id.viewPager);
        imgPos=getIntent().getIntExtra("imagePos",0);
        imageTxt1=getIntent().getStringExtra("image");
        imageTxt2=getIntent().getStringExtra("image2");
        imageTxt3=getIntent().getStringExtra("image3");
        img1=getIntent().getBooleanExtra("img1",false);
        img2=getIntent().getBooleanExtra("img2",false);
        img3=getIntent().getBooleanExtra("img3",false);

        // Included images keep their order and absent ones are skipped: with only img2 and img3
        // true the array is {image2, image3}, and with no flag set it stays empty.
        if (img1 && img2 && img3){
            images=new String[]{imageTxt1,imageTxt2,imageTxt3};
        }else if (img1 && img2){
            images=new String[]{imageTxt1,imageTxt2};
        }else if (img2 && img3){
            images=new String[]{imageTxt2,imageTxt3};
        }else if (img1 && img3){
            images=new String[]{imageTxt1,imageTxt3};
        }else if (img1){
            images=new String[]{imageTxt1};
        }else if (img2){
            images=new String[]{imageTxt2};
        }else if (img3){
            images=new String[]{imageTxt3};
        }


        myCustomPagerAdapter=new MyCustomPagerAdapter(ImageSliderActivity.this,images);

        viewPager.setAdapter(myCustomPagerAdapter);
        // imagePos counts from 1 while pages count from 0, so 3 opens the third page; any other
        // value leaves the first page selected.
        if (imgPos==1){
            viewPager.setCurrentItem(0);
        }else if (imgPos==2){
            viewPager.setCurrentItem(1);
        }else if (imgPos==3){
            viewPager.setCurrentItem(2);

    }}
}
