// Stand-in for Android-PickerView 4.1.x wheel (com.contrarywind): fired when a WheelView scroll settles on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
