# Run by Maven in target/: unpacks the AARs' classes (androidx.test's for tests) and links R.
set -e
for a in $(find aar -name '*.aar'); do
  d=${a%.aar}
  c=classes
  case $d in aar/androidx/test/*) c=test-classes; esac
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $c
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -J gen -F res.apk \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res \
  $(find aar -type d -name res -printf '-S %p ') \
  --extra-packages $(find aar -name AndroidManifest.xml -exec sed -n 's/.*package="\([^"]*\)".*/\1/p' {} + | paste -sd:)
