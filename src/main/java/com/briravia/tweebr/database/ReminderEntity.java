/*
 * An immutable value object for one reminder row: eleven fields set once in the constructor, read
 * through getters and compared by value. ReminderDaoImpl binds these getters to statement
 * placeholders when writing and calls the constructor with each cursor column when reading. equals
 * and hashCode both cover every field, so two instances read from the same unchanged row are
 * equal.
 */
package com.briravia.tweebr.database;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderEntity {
   private final int id;
   private final String title;
   private final String description;
   private final int year;
   private final int month;
   private final int date;
   private final int day;
   private final int hour;
   private final int minute;
   private final String path;
   private final String pendingAction;

   /**
    * No range or null checks: any int and any null string is stored as given.
    */
   public ReminderEntity(int id, String title, String description, int year,
         int month, int date, int day, int hour, int minute, String path,
         String pendingAction) {
      this.id = id;
      this.title = title;
      this.description = description;
      this.year = year;
      this.month = month;
      this.date = date;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.path = path;
      this.pendingAction = pendingAction;
   }

   public final int getId() {
      return this.id;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getDescription() {
      return this.description;
   }

   public final int getYear() {
      return this.year;
   }

   public final int getMonth() {
      return this.month;
   }

   public final int getDate() {
      return this.date;
   }

   public final int getDay() {
      return this.day;
   }

   public final int getHour() {
      return this.hour;
   }

   public final int getMinute() {
      return this.minute;
   }

   public final String getPath() {
      return this.path;
   }

   public final String getPendingAction() {
      return this.pendingAction;
   }

   @Override
   public java.lang.String toString() {
      return "ReminderEntity(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", year=" + this.year + ", month=" + this.month + ", date=" + this.date + ", day=" + this.day + ", hour=" + this.hour + ", minute=" + this.minute + ", path=" + this.path + ", pendingAction=" + this.pendingAction + ")";
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order with a multiplier of 31, and a null string adds 0.
      // The id ends up multiplied by 31 ten times, and int overflow simply wraps.
      int result = Integer.hashCode(this.id);
      int scaled = result * 31;
      String text = this.title;
      result = scaled + (text != null ? text.hashCode() : 0);
      scaled = result * 31;
      text = this.description;
      result = (((((((scaled + (text != null ? text.hashCode() : 0)) * 31 + Integer.hashCode(this.year)) * 31 + Integer.hashCode(this.month)) * 31 + Integer.hashCode(this.date)) * 31 + Integer.hashCode(this.day)) * 31 + Integer.hashCode(this.hour)) * 31 + Integer.hashCode(this.minute)) * 31;
      text = this.path;
      result = (result + (text != null ? text.hashCode() : 0)) * 31;
      text = this.pendingAction;
      return result + (text != null ? text.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      // The same reference returns true at once; otherwise the other object must be a
      // ReminderEntity with every field equal.
      if (this != other) {
         if (other instanceof ReminderEntity) {
            ReminderEntity that = (ReminderEntity)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
            // title matches only another null title.
            if (this.id == that.id && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.description, that.description) && this.year == that.year && this.month == that.month && this.date == that.date && this.day == that.day && this.hour == that.hour && this.minute == that.minute && Intrinsics.areEqual(this.path, that.path) && Intrinsics.areEqual(this.pendingAction, that.pendingAction)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
