// Stand-in for the Android-PickerView library's TimePickerView (com.bigkoo.pickerview). The app only
// declares a field of this type (ZongGuiActivity) and never builds one: its date range comes from
// CalendarPop. So the type is all that is needed.
package com.bigkoo.pickerview.view;

public class TimePickerView {
}
