#!/bin/bash
# Run by exec-maven-plugin (generate-sources), after maven-dependency-plugin:copy put the
# Android libraries (AARs and plain jars) into target/libs.
#  * jars, and classes.jar (+ libs/*.jar) of each AAR -> unzipped into target/classes (compile and test classpath)
#  * res/ of each AAR + src/main/res -> aapt -> target/generated-sources/r/**/R.java and target/resources.ap_
#  * src/main/java less the files named in sources-excluded.txt -> linked into target/src-main, the tree
#    that kotlinc and javac compile
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then   # Debian packages; needs root
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p "$T/aar" "$T/classes"
if [ ! -f "$T/libs.stamp" ] || [ -n "$(find "$T/libs" -newer "$T/libs.stamp" -print -quit)" ]; then
  rm -rf "$T/aar"; mkdir -p "$T/aar"
  for f in "$T"/libs/*.jar; do unzip -qo "$f" -d "$T/classes"; done
  for f in "$T"/libs/*.aar; do
    d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  done
  # aapt (v1) does not know the <id name=".."/> shorthand that AAR values.xml files use
  # and Debian's framework-res (API 29) has no android:lStar (API 31), used by androidx.core
  sed -i -e 's/<id name=/<item type="id" name=/' -e '/<attr name="android:lStar"\/>/d' "$T"/aar/*/res/values*/*.xml
  rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions" "$T"/classes/META-INF/*.{SF,RSA,DSA}
  touch "$T/libs.stamp"
fi
res=(); pkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
# the sources in the build
rm -rf "$T/src-main"; mkdir -p "$T/src-main"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/sources-all.txt"
grep -v -e '^#' -e '^$' sources-excluded.txt | sort > "$T/sources-out.txt" || true
comm -23 "$T/sources-all.txt" "$T/sources-out.txt" | while read -r f; do
  mkdir -p "$T/src-main/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src-main/$f"
done
