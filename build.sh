#!/bin/bash
# Builds Connect and runs its tests: Capacitor from npm, AARs from Maven Central, resources linked by Debian's aapt.
set -e
npm ci
mvn -B -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
cap=node_modules/@capacitor/android/capacitor/src/main
res="-S src/main/res -S target/pub -S $cap/res"
pkgs=
mkdir -p target/classes target/gen target/pub/values
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d target/classes
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
  if [ -d $dir/res ]; then
    # Debian's aapt takes <item type="id"> but not <id>
    grep -rl '<id ' $dir/res | xargs -r sed -i 's/<id /<item type="id" /'
    res="$res -S $dir/res"
  fi
done
# Pin every resource to the id that R.java gives it
awk '/final class/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    print "<public type=\"" type "\" name=\"" name "\" id=\"" substr($6, 1, 10) "\"/>" }
  BEGIN { print "<resources>" } END { print "</resources>" }' src/main/java/com/quanonor/connect/R.java > target/pub/values/public.xml
aapt package -f --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I ~/.m2/repository/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar \
  $res -A src/main/assets -A $cap/assets -F target/app.ap_ -J target/gen -m \
  --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
mvn -B test
