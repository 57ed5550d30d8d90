#!/bin/sh
# Unpacks the support library's AARs (classes into target/classes, res beside them) and runs aapt:
# R for the app and the support packages, and the resource package that Robolectric reads.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S $T/aar/appcompat-v7/res -S $T/aar/support-compat/res -A src/main/assets -I "$1" \
  -J $T/generated-sources/r --extra-packages android.support.v7.appcompat:android.support.compat \
  -F $T/resources.ap_
